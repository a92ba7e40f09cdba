/*
 * Implements Dagger's MembersInjector to fill SettingActivity's userInfoModel from a Provider,
 * either through an instance made by create or through the static injectUserInfoModel.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  public SettingActivity_MembersInjector(Provider<UserInfoModel> userInfoModelProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<UserInfoModel> userInfoModelProvider) {
    return new SettingActivity_MembersInjector(userInfoModelProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target fails here with an explicit message instead of on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectUserInfoModel(SettingActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    // Unlike injectMembers, this skips the null check, so a null instance fails on the assignment
    // itself.
    instance.userInfoModel = userInfoModelProvider.get();
  }
}
