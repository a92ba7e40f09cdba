/*
 * Dagger members injector that fills ServiceMessageManager's package-private presenter field from
 * its provider, once per injectMembers call.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.presenter.ServiceMessagePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMessageManager_MembersInjector
    implements MembersInjector<ServiceMessageManager> {
  private final Provider<ServiceMessagePresenter> presenterProvider;

  public ServiceMessageManager_MembersInjector(
      Provider<ServiceMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<ServiceMessageManager> create(
      Provider<ServiceMessagePresenter> presenterProvider) {
    return new ServiceMessageManager_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceMessageManager instance) {
    // A null target throws a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
