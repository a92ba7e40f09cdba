/*
 * Produces a CertificationInfoPresenter for Dagger through the module's provideUserInfoPresenter,
 * feeding it a context, a view, a user info model and a remote API taken from their providers. The
 * factory stores only the module and the providers, so each get() call reaches the providers and
 * the module again. A null from the module is turned into an exception rather than being returned.
 * The static proxy method performs the same module call with arguments given directly by the
 * caller.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.user.presenter.CertificationInfoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserInfoPresenterFactory implements Factory<CertificationInfoPresenter> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<UserRemoteApi> userInteractorProvider;

  public UserModule_ProvideUserInfoPresenterFactory(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<UserRemoteApi> userInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.userInfoProvider = userInfoProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public CertificationInfoPresenter get() {
    // The module method name and the returned presenter type differ, so a search by either name
    // alone will not find both ends of this binding.
    CertificationInfoPresenter provided = module.provideUserInfoPresenter(contextProvider.get(), viewProvider.get(), userInfoProvider.get(), userInteractorProvider.get());
    // Without this check a null would pass silently into whatever class asked for the presenter.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CertificationInfoPresenter> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<UserRemoteApi> userInteractorProvider) {
    return new UserModule_ProvideUserInfoPresenterFactory(module, contextProvider, viewProvider, userInfoProvider, userInteractorProvider);
  }

  public static CertificationInfoPresenter proxyProvideUserInfoPresenter(
      UserModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      UserRemoteApi api) {
    return instance.provideUserInfoPresenter(context, view, userInfoModel, api);
  }
}
