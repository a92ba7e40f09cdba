/*
 * Supplies a ConstantValuePresenter by calling MainModule.provideConstantValuePresenter with a
 * FarmRemoteService taken from its provider each time get runs. create builds the factory, and the
 * static proxy calls the same module method when the caller already holds the service.
 */
package com.normetix.sichuanfarm.business.main.injection;

import com.normetix.sichuanfarm.presenter2.ConstantValuePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public final class MainModule_ProvideConstantValuePresenterFactory
    implements Factory<ConstantValuePresenter> {
  private final MainModule module;

  /**
   * Read on every get call rather than stored, so whether presenters share one service depends on
   * what this provider returns.
   */
  private final Provider<FarmRemoteService> interactorProvider;

  public MainModule_ProvideConstantValuePresenterFactory(
      MainModule module, Provider<FarmRemoteService> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ConstantValuePresenter get() {
    // If the module method returns null this throws NullPointerException with the message below,
    // so get never hands out null.
    return Preconditions.checkNotNull(
        module.provideConstantValuePresenter(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConstantValuePresenter> create(
      MainModule module, Provider<FarmRemoteService> interactorProvider) {
    return new MainModule_ProvideConstantValuePresenterFactory(module, interactorProvider);
  }

  /** Proxies {@link MainModule#provideConstantValuePresenter(FarmRemoteService)}. */
  public static ConstantValuePresenter proxyProvideConstantValuePresenter(
      MainModule instance, FarmRemoteService interactor) {
    // Unlike get, this passes the module's result straight back with no null check.
    return instance.provideConstantValuePresenter(interactor);
  }
}
