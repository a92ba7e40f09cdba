/*
 * Creates a MainPresenter through MainModule.provideMainPresenter, passing a context, a view, user
 * info and a FarmRemoteService. Each of these is taken from its Provider when get is called, not
 * when the factory is made. create assembles the factory from one module and four providers. The
 * static proxy calls the module method directly for code that already holds the values.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.presenter2.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public final class MainModule_ProvideMainPresenterFactory implements Factory<MainPresenter> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  /**
   * Fetched per get, so each presenter sees the user info the provider returns at that moment, not
   * a value fixed when the factory was built.
   */
  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<FarmRemoteService> mainInteractorProvider;

  public MainModule_ProvideMainPresenterFactory(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.userInfoProvider = userInfoProvider;
    this.mainInteractorProvider = mainInteractorProvider;
  }

  @Override
  public MainPresenter get() {
    // The four providers are resolved left to right before the module runs; a null presenter
    // becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            mainInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainPresenter> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    return new MainModule_ProvideMainPresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, mainInteractorProvider);
  }

  /** Proxies {@link MainModule#provideMainPresenter(Context,BaseView,UserInfoModel,FarmRemoteService)}. */
  public static MainPresenter proxyProvideMainPresenter(
      MainModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      FarmRemoteService mainInteractor) {
    // Skips the providers and returns the module's result, null included, without checking it.
    return instance.provideMainPresenter(context, view, userInfoModel, mainInteractor);
  }
}
