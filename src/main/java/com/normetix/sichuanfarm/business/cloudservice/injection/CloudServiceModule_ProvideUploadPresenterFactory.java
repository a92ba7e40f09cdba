/*
 * Produces an UploadPresenter: get() asks the provider for a CloudService and passes it to the
 * module, which adds its view cast to UploadView and returns a new presenter each time.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.presenter.UploadPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CloudServiceModule.provideUploadPresenter(CloudService).
 */
public final class CloudServiceModule_ProvideUploadPresenterFactory implements Factory<UploadPresenter> {
  private final CloudServiceModule module;

  private final Provider<CloudService> argProvider;

  public CloudServiceModule_ProvideUploadPresenterFactory(CloudServiceModule module, Provider<CloudService> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public UploadPresenter get() {
    // The provider is asked first, so a failure there surfaces before the module runs; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUploadPresenter(argProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor.
   */
  public static Factory<UploadPresenter> create(CloudServiceModule module, Provider<CloudService> argProvider) {
    return new CloudServiceModule_ProvideUploadPresenterFactory(module, argProvider);
  }
}
