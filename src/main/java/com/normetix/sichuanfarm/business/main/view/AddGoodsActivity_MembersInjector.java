/*
 * Sets AddGoodsActivity's package-private presenter field from a Dagger Provider, which is why it
 * sits in the same package. create wraps a provider in a new injector. injectMembers rejects a
 * null activity and calls get() once per injection. The static injectPresenter does the same
 * assignment without the null check.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.presenter2.AddGoodsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGoodsActivity_MembersInjector implements MembersInjector<AddGoodsActivity> {
  private final Provider<AddGoodsPresenter> presenterProvider;

  public AddGoodsActivity_MembersInjector(Provider<AddGoodsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddGoodsActivity> create(
      Provider<AddGoodsPresenter> presenterProvider) {
    return new AddGoodsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddGoodsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AddGoodsActivity instance,
      Provider<AddGoodsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
