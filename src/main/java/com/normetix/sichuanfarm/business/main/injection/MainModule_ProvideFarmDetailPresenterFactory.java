/*
 * Produces a FarmDetailPresenter from MainModule.provideFarmDetailPresenter, feeding it a context,
 * a view, user info and a FarmRemoteService. Each comes from its own Provider only when get is
 * called. The module and providers are fixed at construction through create, and each get asks the
 * module again, so any reuse of presenters is up to the module method. The static proxy runs the
 * same module call with values the caller already has and skips the providers.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.presenter2.FarmDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public final class MainModule_ProvideFarmDetailPresenterFactory
    implements Factory<FarmDetailPresenter> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  /**
   * Carries the service dependency, which MainModule_ProvideMainInteractorFactory can supply, so
   * each presenter gets whatever that provider returns at get time.
   */
  private final Provider<FarmRemoteService> mainInteractorProvider;

  public MainModule_ProvideFarmDetailPresenterFactory(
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
  public FarmDetailPresenter get() {
    // A throwing provider aborts the call before the module runs, and a null presenter triggers
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFarmDetailPresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            mainInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FarmDetailPresenter> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    return new MainModule_ProvideFarmDetailPresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, mainInteractorProvider);
  }

  /** Proxies {@link MainModule#provideFarmDetailPresenter(Context,BaseView,UserInfoModel,FarmRemoteService)}. */
  public static FarmDetailPresenter proxyProvideFarmDetailPresenter(
      MainModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      FarmRemoteService mainInteractor) {
    // This bypasses the providers and the null check and returns exactly what the module method
    // gives.
    return instance.provideFarmDetailPresenter(context, view, userInfoModel, mainInteractor);
  }
}
