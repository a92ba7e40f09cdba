/*
 * Produces a CreditEventPresenter on each get() from a CloudService supplied by the provider and
 * the module's view cast to CreditEventView; nothing is cached between calls.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.presenter.CreditEventPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CloudServiceModule.provideUserCreditPresenter(CloudService).
 */
public final class CloudServiceModule_ProvideUserCreditPresenterFactory implements Factory<CreditEventPresenter> {
  private final CloudServiceModule module;

  private final Provider<CloudService> argProvider;

  public CloudServiceModule_ProvideUserCreditPresenterFactory(CloudServiceModule module, Provider<CloudService> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public CreditEventPresenter get() {
    // Any null returned by the module is turned into a NullPointerException with the message below
    // instead of being handed on.
    return Preconditions.checkNotNull(
        module.provideUserCreditPresenter(argProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor.
   */
  public static Factory<CreditEventPresenter> create(CloudServiceModule module, Provider<CloudService> argProvider) {
    return new CloudServiceModule_ProvideUserCreditPresenterFactory(module, argProvider);
  }
}
