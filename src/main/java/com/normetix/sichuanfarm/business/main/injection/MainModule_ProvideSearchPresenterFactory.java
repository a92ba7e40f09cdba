/*
 * Yields a SearchPresenter by calling MainModule.provideSearchPresenter with a context, a view,
 * user info and a FarmRemoteService. Each of these is pulled from its own Provider when get runs.
 * create binds one module and four providers, and every get reuses that module, so whether
 * presenters are fresh per call depends on the module method. The static proxy runs the same
 * module call for callers that already hold the arguments.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.presenter2.SearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public final class MainModule_ProvideSearchPresenterFactory implements Factory<SearchPresenter> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  /**
   * Shares its type with the service made by MainModule_ProvideMainInteractorFactory, so its
   * provider is resolved anew per get.
   */
  private final Provider<FarmRemoteService> mainInteractorProvider;

  public MainModule_ProvideSearchPresenterFactory(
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
  public SearchPresenter get() {
    // Arguments are obtained left to right in parameter order; a null from the module causes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSearchPresenter(
            contextProvider.get(),
            viewProvider.get(),
            userInfoProvider.get(),
            mainInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchPresenter> create(
      MainModule module,
      Provider<Context> contextProvider,
      Provider<BaseView> viewProvider,
      Provider<UserInfoModel> userInfoProvider,
      Provider<FarmRemoteService> mainInteractorProvider) {
    return new MainModule_ProvideSearchPresenterFactory(
        module, contextProvider, viewProvider, userInfoProvider, mainInteractorProvider);
  }

  /** Proxies {@link MainModule#provideSearchPresenter(Context,BaseView,UserInfoModel,FarmRemoteService)}. */
  public static SearchPresenter proxyProvideSearchPresenter(
      MainModule instance,
      Context context,
      BaseView view,
      UserInfoModel userInfoModel,
      FarmRemoteService mainInteractor) {
    // The result is returned without a null check, unlike get.
    return instance.provideSearchPresenter(context, view, userInfoModel, mainInteractor);
  }
}
