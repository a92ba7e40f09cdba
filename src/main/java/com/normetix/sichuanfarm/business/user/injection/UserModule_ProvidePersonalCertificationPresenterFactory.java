/*
 * Supplies a personal certification presenter to Dagger by resolving a context, a view, a user
 * info model and a remote API from their providers and handing them to the module's
 * providePersonalCertificationPresenter. Nothing is resolved when the factory is built: the
 * providers are only asked inside get(), once per call. The result is checked for null, so a
 * module that returns null fails at this point with an exception. The static proxy method calls
 * the same module method directly, for callers that already hold every dependency.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.user.presenter.PersonalCertificationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePersonalCertificationPresenterFactory implements Factory<PersonalCertificationPresenter> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<UserRemoteApi> userInteractorProvider;

  public UserModule_ProvidePersonalCertificationPresenterFactory(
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
  public PersonalCertificationPresenter get() {
    // Each call resolves all four dependencies fresh from their providers, so the view and model
    // passed in are whatever those providers return at that moment.
    PersonalCertificationPresenter provided = module.providePersonalCertificationPresenter(contextProvider.get(), viewProvider.get(), userInfoProvider.get(), userInteractorProvider.get());
    // Fails fast with an exception here rather than letting a null presenter be injected and fail
    // later at first use.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PersonalCertificationPresenter> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<UserRemoteApi> userInteractorProvider) {
    return new UserModule_ProvidePersonalCertificationPresenterFactory(module, contextProvider, viewProvider, userInfoProvider, userInteractorProvider);
  }

  public static PersonalCertificationPresenter proxyProvidePersonalCertificationPresenter(
      UserModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      UserRemoteApi api) {
    return instance.providePersonalCertificationPresenter(context, view, userInfoModel, api);
  }
}
