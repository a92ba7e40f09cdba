/*
 * Produces an ActionPresenter through provideVerificationCodePresenter: each get() fetches a
 * CloudService, and the module pairs it with its view cast to ActionView.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.presenter.ActionPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CloudServiceModule.provideVerificationCodePresenter(CloudService).
 */
public final class CloudServiceModule_ProvideVerificationCodePresenterFactory implements Factory<ActionPresenter> {
  private final CloudServiceModule module;

  private final Provider<CloudService> argProvider;

  public CloudServiceModule_ProvideVerificationCodePresenterFactory(CloudServiceModule module, Provider<CloudService> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public ActionPresenter get() {
    // Each call builds a new presenter, so two get() calls never return the same instance, because
    // the module creates one per call.
    return Preconditions.checkNotNull(
        module.provideVerificationCodePresenter(argProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor.
   */
  public static Factory<ActionPresenter> create(CloudServiceModule module, Provider<CloudService> argProvider) {
    return new CloudServiceModule_ProvideVerificationCodePresenterFactory(module, argProvider);
  }
}
