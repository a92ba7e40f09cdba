/*
 * Produces AddGoodsPresenter instances by calling MainModule.provideAddGoodsPresenter with values
 * pulled from four providers. On every call, get fetches the context, view, user info and
 * interactor in parameter order, then rejects a null result. DaggerMainComponent wraps this
 * factory in DoubleCheck, so it runs once per component. The static proxy calls the module method
 * directly with values the caller supplies.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;
import com.normetix.sichuanfarm.presenter2.AddGoodsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideAddGoodsPresenterFactory
    implements Factory<AddGoodsPresenter> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<FarmRemoteService> mainInteractorProvider;

  public MainModule_ProvideAddGoodsPresenterFactory(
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
  public AddGoodsPresenter get() {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.provideAddGoodsPresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            mainInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; DaggerMainComponent uses this entry point.
   */
  public static Factory<AddGoodsPresenter> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    return new MainModule_ProvideAddGoodsPresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, mainInteractorProvider);
  }

  /** Proxies {@link MainModule#provideAddGoodsPresenter(Context, BaseView, UserInfoModel, FarmRemoteService)}. */
  public static AddGoodsPresenter proxyProvideAddGoodsPresenter(
      MainModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfo,
      FarmRemoteService mainInteractor) {
    // Unlike get, this applies no null check to the returned presenter.
    return instance.provideAddGoodsPresenter(context, view, userInfo, mainInteractor);
  }
}
