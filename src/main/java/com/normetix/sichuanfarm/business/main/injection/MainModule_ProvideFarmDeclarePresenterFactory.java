/*
 * Builds a FarmDeclarePresenter by calling MainModule.provideFarmDeclarePresenter with a context,
 * a view, user info and a FarmRemoteService. Each of these is pulled from its own Provider only
 * when get is called, so building the factory creates no presenter. create wires one module and
 * four providers together, and the shared module instance serves every get.
 * proxyProvideFarmDeclarePresenter lets a caller that already holds the four values invoke the
 * module method directly.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.presenter2.FarmDeclarePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public final class MainModule_ProvideFarmDeclarePresenterFactory
    implements Factory<FarmDeclarePresenter> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  /**
   * The view given to each new presenter, fetched anew per get, so a provider that changes its
   * answer gives later presenters a different view.
   */
  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<FarmRemoteService> mainInteractorProvider;

  public MainModule_ProvideFarmDeclarePresenterFactory(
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
  public FarmDeclarePresenter get() {
    // The providers are read in the order context, view, user info, service, which is also the
    // order their side effects happen; a null result from the module raises NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideFarmDeclarePresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            mainInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FarmDeclarePresenter> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    return new MainModule_ProvideFarmDeclarePresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, mainInteractorProvider);
  }

  /** Proxies {@link MainModule#provideFarmDeclarePresenter(Context,BaseView,UserInfoModel,FarmRemoteService)}. */
  public static FarmDeclarePresenter proxyProvideFarmDeclarePresenter(
      MainModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      FarmRemoteService mainInteractor) {
    // No null check here, so a null from the module reaches the caller unchanged.
    return instance.provideFarmDeclarePresenter(context, view, userInfoModel, mainInteractor);
  }
}
