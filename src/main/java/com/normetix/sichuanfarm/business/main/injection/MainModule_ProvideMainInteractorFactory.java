/*
 * Turns a FarmApi into the FarmRemoteService that the presenter factories in this package take, by
 * calling MainModule.provideMainInteractor. The FarmApi is fetched from its provider at each get,
 * and create fixes the module and provider.
 */
package com.normetix.sichuanfarm.business.main.injection;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;
import com.normetix.sichuanfarm.api2.FarmApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainInteractorFactory
    implements Factory<FarmRemoteService> {
  private final MainModule module;

  /**
   * Queried once per get, so each service is built around whatever FarmApi the provider returns
   * then.
   */
  private final Provider<FarmApi> serviceProvider;

  public MainModule_ProvideMainInteractorFactory(
      MainModule module, Provider<FarmApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FarmRemoteService get() {
    // The null check here protects every presenter factory that takes this service through a
    // Provider.
    return Preconditions.checkNotNull(
        module.provideMainInteractor(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FarmRemoteService> create(
      MainModule module, Provider<FarmApi> serviceProvider) {
    return new MainModule_ProvideMainInteractorFactory(module, serviceProvider);
  }

  /** Proxies {@link MainModule#provideMainInteractor(FarmApi)}. */
  public static FarmRemoteService proxyProvideMainInteractor(MainModule instance, FarmApi service) {
    // Direct call for callers holding a FarmApi already; a null result is not rejected here.
    return instance.provideMainInteractor(service);
  }
}
