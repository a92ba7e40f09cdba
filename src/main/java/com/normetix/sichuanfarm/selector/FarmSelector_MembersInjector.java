/*
 * Fills FarmSelector's two injected fields from providers, calling get on each provider for every
 * injectMembers call.
 */
package com.normetix.sichuanfarm.selector;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter2.ConstantValuePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FarmSelector_MembersInjector implements MembersInjector<FarmSelector> {
  private final Provider<UserInfoModel> userInfoProvider;

  private final Provider<ConstantValuePresenter> presenterProvider;

  public FarmSelector_MembersInjector(Provider<UserInfoModel> userInfoProvider,
      Provider<ConstantValuePresenter> presenterProvider) {
    this.userInfoProvider = userInfoProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FarmSelector> create(Provider<UserInfoModel> userInfoProvider,
      Provider<ConstantValuePresenter> presenterProvider) {
    return new FarmSelector_MembersInjector(userInfoProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FarmSelector instance) {
    // A null target fails at once with a NullPointerException rather than partway through the
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, so only a class in this package can assign them like this.
    instance.userInfo = userInfoProvider.get();
    instance.constantValuePresenter = presenterProvider.get();
  }
}
