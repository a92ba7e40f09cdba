/*
 * Assigns a CreditEventPresenter from a Provider into UserCreditEventHelper's package-private
 * presenter field. create builds the same injector as the constructor. injectMembers rejects a
 * null target before asking the provider, and it asks the provider once per injection.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.presenter.CreditEventPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Objects;

public final class UserCreditEventHelper_MembersInjector implements MembersInjector<UserCreditEventHelper> {
  private final Provider<CreditEventPresenter> presenterProvider;

  public UserCreditEventHelper_MembersInjector(Provider<CreditEventPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserCreditEventHelper> create(Provider<CreditEventPresenter> presenterProvider) {
    return new UserCreditEventHelper_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserCreditEventHelper instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.presenter = presenterProvider.get();
  }
}
