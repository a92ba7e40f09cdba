/*
 * Implements Dagger's MembersInjector for UserInfoActivity, assigning its userInfoModel and
 * presenter fields from two Providers. injectMembers sets both after rejecting a null target,
 * while the static inject methods each set one field without that check. Both fields must be
 * filled before onCreateSubView reads userInfoModel and before a fetch click uses presenter.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.user.presenter.CertificationInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<CertificationInfoPresenter> presenterProvider;

  public UserInfoActivity_MembersInjector(Provider<UserInfoModel> userInfoModelProvider,
      Provider<CertificationInfoPresenter> presenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<CertificationInfoPresenter> presenterProvider) {
    return new UserInfoActivity_MembersInjector(userInfoModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether repeated injection yields the same objects
    // depends on how the providers are scoped.
    instance.userInfoModel = userInfoModelProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectUserInfoModel(UserInfoActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectPresenter(UserInfoActivity instance,
      Provider<CertificationInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
