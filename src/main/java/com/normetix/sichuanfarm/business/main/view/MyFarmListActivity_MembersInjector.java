/*
 * Fills the two @Inject fields of MyFarmListActivity for Dagger, taking each value from its
 * Provider. injectMembers sets both fields at once and throws NullPointerException for a null
 * activity. The static injectUserInfoModel and injectPresenter each set one field. Each provider's
 * get() runs at injection time, so the activity keeps whatever objects the providers return at
 * that moment.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter2.MyFarmListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyFarmListActivity_MembersInjector implements MembersInjector<MyFarmListActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<MyFarmListPresenter> presenterProvider;

  public MyFarmListActivity_MembersInjector(Provider<UserInfoModel> userInfoModelProvider,
      Provider<MyFarmListPresenter> presenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only wraps the constructor. The providers are stored here and are not called until injection.
   */
  public static MembersInjector<MyFarmListActivity> create(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<MyFarmListPresenter> presenterProvider) {
    return new MyFarmListActivity_MembersInjector(userInfoModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyFarmListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfoModel = userInfoModelProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectUserInfoModel(MyFarmListActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectPresenter(MyFarmListActivity instance,
      Provider<MyFarmListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
