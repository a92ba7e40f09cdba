package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.presenter.CreditEventPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Objects;

/**
 * Fills the presenter field of UserCreditEventHelper from its provider.
 */
public final class UserCreditEventHelper_MembersInjector implements MembersInjector<UserCreditEventHelper> {
  private final Provider<CreditEventPresenter> serviceProvider;

  public UserCreditEventHelper_MembersInjector(Provider<CreditEventPresenter> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<UserCreditEventHelper> create(Provider<CreditEventPresenter> serviceProvider) {
    return new UserCreditEventHelper_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(UserCreditEventHelper instance) {
    // Fails on a null target before the provider is asked for a value.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.cloudService = serviceProvider.get();
  }
}
