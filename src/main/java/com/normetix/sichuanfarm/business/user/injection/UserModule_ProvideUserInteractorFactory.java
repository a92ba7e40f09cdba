/*
 * Turns a UserApi service into the UserRemoteApi that the presenter factories in this package
 * take, by passing whatever the service provider returns to the module's provideUserInteractor.
 * Each get() asks the provider again and rejects a null result with an exception.
 */
package com.normetix.sichuanfarm.business.user.injection;

import com.normetix.sichuanfarm.api2.UserApi;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserInteractorFactory implements Factory<UserRemoteApi> {
  private final UserModule module;

  private final Provider<UserApi> serviceProvider;

  public UserModule_ProvideUserInteractorFactory(UserModule module,
      Provider<UserApi> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserRemoteApi get() {
    // The service is resolved here and not in the constructor, so building the factory does not
    // create the service.
    UserRemoteApi provided = module.provideUserInteractor(serviceProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<UserRemoteApi> create(UserModule module,
      Provider<UserApi> serviceProvider) {
    return new UserModule_ProvideUserInteractorFactory(module, serviceProvider);
  }

  public static UserRemoteApi proxyProvideUserInteractor(UserModule instance, UserApi service) {
    return instance.provideUserInteractor(service);
  }
}
