/*
 * Produces a CloudService by fetching a CloudApi from its provider and passing it to
 * CloudServiceModule.provideCloudServiceInteractor. Nothing is cached, so each get() builds a new
 * service.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.api2.CloudApi;
import com.normetix.sichuanfarm.cloudservice.CloudService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CloudServiceModule.provideCloudServiceInteractor(CloudApi).
 */
public final class CloudServiceModule_ProvideCloudServiceInteractorFactory implements Factory<CloudService> {
  private final CloudServiceModule module;

  private final Provider<CloudApi> argProvider;

  public CloudServiceModule_ProvideCloudServiceInteractorFactory(CloudServiceModule module, Provider<CloudApi> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public CloudService get() {
    // A null from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCloudServiceInteractor(argProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but returned as the Factory interface.
   */
  public static Factory<CloudService> create(CloudServiceModule module, Provider<CloudApi> argProvider) {
    return new CloudServiceModule_ProvideCloudServiceInteractorFactory(module, argProvider);
  }
}
