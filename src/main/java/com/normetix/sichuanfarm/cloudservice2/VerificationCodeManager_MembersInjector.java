/*
 * Fills VerificationCodeManager's presenter and userInfo fields from two Providers, in that order.
 * create builds the same injector as the constructor does.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter.ActionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Objects;

public final class VerificationCodeManager_MembersInjector implements MembersInjector<VerificationCodeManager> {
  private final Provider<ActionPresenter> presenterProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  public VerificationCodeManager_MembersInjector(
      Provider<ActionPresenter> presenterProvider,
      Provider<UserInfoModel> userInfoProvider) {
    this.presenterProvider = presenterProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<VerificationCodeManager> create(
      Provider<ActionPresenter> presenterProvider,
      Provider<UserInfoModel> userInfoProvider) {
    return new VerificationCodeManager_MembersInjector(
        presenterProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(VerificationCodeManager instance) {
    // A null target is rejected before either provider is asked. Otherwise each provider is asked
    // once per injection, and its result is written into the matching field.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.presenter = presenterProvider.get();
    instance.userInfo = userInfoProvider.get();
  }
}
