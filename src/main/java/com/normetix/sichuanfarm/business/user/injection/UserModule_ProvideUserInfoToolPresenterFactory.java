/*
 * Supplies a UserInfoLoadPresenter to Dagger by calling the module's provideUserInfoToolPresenter
 * with a context, a view, a user info model and a remote API taken from their providers. The
 * providers are only asked inside get(), once each per call, and the factory keeps no result
 * between calls. A null presenter from the module raises an exception instead of being returned.
 * The static proxy method makes the same module call with arguments the caller supplies directly.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.user.presenter.UserInfoLoadPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserInfoToolPresenterFactory implements Factory<UserInfoLoadPresenter> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<UserRemoteApi> userInteractorProvider;

  public UserModule_ProvideUserInfoToolPresenterFactory(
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
  public UserInfoLoadPresenter get() {
    // The module method and the presenter type carry different names, so searches for this binding
    // must use both.
    UserInfoLoadPresenter provided = module.provideUserInfoToolPresenter(contextProvider.get(), viewProvider.get(), userInfoProvider.get(), userInteractorProvider.get());
    // Stops a null presenter here, before it can be injected into a screen and fail later.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<UserInfoLoadPresenter> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<UserRemoteApi> userInteractorProvider) {
    return new UserModule_ProvideUserInfoToolPresenterFactory(module, contextProvider, viewProvider, userInfoProvider, userInteractorProvider);
  }

  public static UserInfoLoadPresenter proxyProvideUserInfoToolPresenter(
      UserModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      UserRemoteApi api) {
    return instance.provideUserInfoToolPresenter(context, view, userInfoModel, api);
  }
}
