/*
 * Builds a one-key auth presenter for Dagger by taking a context, a view, a user info model and a
 * remote API from four providers and passing them to the module's provideOneKeyLoginPresenter. The
 * factory holds the providers rather than their values, so each get() asks every provider again
 * and calls the module once. This class keeps no instance of its own, so any reuse depends on what
 * the module or the providers return. A null from the module is turned into an exception before it
 * reaches an injection site. The static proxy method skips the providers and calls the module with
 * arguments the caller already holds.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.user.presenter.OneKeyAuthPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideOneKeyLoginPresenterFactory implements Factory<OneKeyAuthPresenter> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<UserRemoteApi> userInteractorProvider;

  public UserModule_ProvideOneKeyLoginPresenterFactory(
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
  public OneKeyAuthPresenter get() {
    // Arguments are fetched left to right in the order the module method declares them, so a
    // provider that throws stops the call before the module runs.
    OneKeyAuthPresenter provided = module.provideOneKeyLoginPresenter(contextProvider.get(), viewProvider.get(), userInfoProvider.get(), userInteractorProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<OneKeyAuthPresenter> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<UserRemoteApi> userInteractorProvider) {
    return new UserModule_ProvideOneKeyLoginPresenterFactory(module, contextProvider, viewProvider, userInfoProvider, userInteractorProvider);
  }

  public static OneKeyAuthPresenter proxyProvideOneKeyLoginPresenter(
      UserModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      UserRemoteApi api) {
    return instance.provideOneKeyLoginPresenter(context, view, userInfoModel, api);
  }
}
