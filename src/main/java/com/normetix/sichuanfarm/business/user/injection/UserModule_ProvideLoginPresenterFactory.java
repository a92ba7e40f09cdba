/*
 * Adapts UserModule.provideLoginPresenter to the Provider interface: it holds the module and four
 * dependency providers, and on each get it pulls fresh values from them, calls the module method
 * and rejects a null result. The static create builds an instance; the proxy calls the module
 * method directly with values the caller supplies.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideLoginPresenterFactory
    implements Factory<LoginPresenter> {
  /**
   * These fields are set once in the constructor; they are references, so each get reads whatever
   * the wrapped providers return at that time.
   */
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<UserRemoteApi> userInteractorProvider;

  public UserModule_ProvideLoginPresenterFactory(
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

  /**
   * The component calls create from its initialize method; the result is left unwrapped there, so
   * it is not cached.
   */
  public static Factory<LoginPresenter> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<UserRemoteApi> userInteractorProvider) {
    return new UserModule_ProvideLoginPresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, userInteractorProvider);
  }

  /**
   * Proxies {@link UserModule#provideLoginPresenter(Context, BaseView, UserInfoModel,
   * UserRemoteApi)}.
   */
  public static LoginPresenter proxyProvideLoginPresenter(
      UserModule instance,
      Context context,
      BaseView baseView,
      UserInfoModel userInfoModel,
      UserRemoteApi userRemoteApi) {
    return instance.provideLoginPresenter(context, baseView, userInfoModel, userRemoteApi);
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter provided =
        module.provideLoginPresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            userInteractorProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
