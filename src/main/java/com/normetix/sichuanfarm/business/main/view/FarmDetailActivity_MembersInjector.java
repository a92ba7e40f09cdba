/*
 * Fills the two injected fields of a FarmDetailActivity, userInfoModel and presenter, from the
 * providers given to the constructor or to create. injectMembers sets both at once and rejects a
 * null activity with an explicit message, while the two static methods each set a single field.
 * Each call asks its provider again, so whether the activity gets a shared or a new object depends
 * on the provider.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter2.FarmDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FarmDetailActivity_MembersInjector implements MembersInjector<FarmDetailActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<FarmDetailPresenter> presenterProvider;

  public FarmDetailActivity_MembersInjector(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<FarmDetailPresenter> presenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FarmDetailActivity> create(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<FarmDetailPresenter> presenterProvider) {
    return new FarmDetailActivity_MembersInjector(userInfoModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FarmDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfoModel = userInfoModelProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only userInfoModel and has no null check, so a null instance fails on the assignment with
   * a plain NullPointerException instead of the explicit message.
   */
  public static void injectUserInfoModel(FarmDetailActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectPresenter(FarmDetailActivity instance,
      Provider<FarmDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
