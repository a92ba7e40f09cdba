/*
 * Makes a MyFarmListPresenter by passing a context, a view, user info and a FarmRemoteService to
 * MainModule.provideMyFarmListPresenter. Each argument is fetched from its Provider only when get
 * is called, so the list presenter is built on demand. The factory keeps one module for all calls,
 * set by create or the constructor. proxyProvideMyFarmListPresenter offers the same module call to
 * a caller that already holds the values, without the providers.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.presenter2.MyFarmListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public final class MainModule_ProvideMyFarmListPresenterFactory
    implements Factory<MyFarmListPresenter> {
  private final MainModule module;

  /**
   * The context is fetched per get; holding the provider instead of a context means the factory
   * keeps no context itself.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<FarmRemoteService> mainInteractorProvider;

  public MainModule_ProvideMyFarmListPresenterFactory(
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
  public MyFarmListPresenter get() {
    // If any provider throws, the module method is not called; a null presenter raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMyFarmListPresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            mainInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyFarmListPresenter> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    return new MainModule_ProvideMyFarmListPresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, mainInteractorProvider);
  }

  /** Proxies {@link MainModule#provideMyFarmListPresenter(Context,BaseView,UserInfoModel,FarmRemoteService)}. */
  public static MyFarmListPresenter proxyProvideMyFarmListPresenter(
      MainModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      FarmRemoteService mainInteractor) {
    // The module's return value comes back as is, since no null check is applied here.
    return instance.provideMyFarmListPresenter(context, view, userInfoModel, mainInteractor);
  }
}
