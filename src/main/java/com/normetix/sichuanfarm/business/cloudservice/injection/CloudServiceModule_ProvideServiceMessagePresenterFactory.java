/*
 * Produces a ServiceMessagePresenter by taking a CloudService from its provider and handing it to
 * the module, which pairs it with the module's view cast to ServiceMessageView. No instance is
 * kept, so every get() yields a new presenter.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.presenter.ServiceMessagePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CloudServiceModule.provideServiceMessagePresenter(CloudService).
 */
public final class CloudServiceModule_ProvideServiceMessagePresenterFactory implements Factory<ServiceMessagePresenter> {
  private final CloudServiceModule module;

  private final Provider<CloudService> argProvider;

  public CloudServiceModule_ProvideServiceMessagePresenterFactory(CloudServiceModule module, Provider<CloudService> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public ServiceMessagePresenter get() {
    // The cast inside the module throws before this null check is reached if the view lacks
    // ServiceMessageView.
    return Preconditions.checkNotNull(
        module.provideServiceMessagePresenter(argProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<ServiceMessagePresenter> create(CloudServiceModule module, Provider<CloudService> argProvider) {
    return new CloudServiceModule_ProvideServiceMessagePresenterFactory(module, argProvider);
  }
}
