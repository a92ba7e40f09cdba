/*
 * Fills FarmDeclareActivity's presenter and userInfoModel fields from two Dagger Providers.
 * injectMembers rejects a null activity, then sets presenter before userInfoModel, with one get()
 * per field per call. The static injectPresenter and injectUserInfoModel each set a single field
 * and skip the null check. The fields are package-private, so this class has to share the
 * activity's package.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter2.FarmDeclarePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FarmDeclareActivity_MembersInjector implements MembersInjector<FarmDeclareActivity> {
  private final Provider<FarmDeclarePresenter> presenterProvider;

  private final Provider<UserInfoModel> userInfoModelProvider;

  public FarmDeclareActivity_MembersInjector(Provider<FarmDeclarePresenter> presenterProvider,
      Provider<UserInfoModel> userInfoModelProvider) {
    this.presenterProvider = presenterProvider;
    this.userInfoModelProvider = userInfoModelProvider;
  }

  public static MembersInjector<FarmDeclareActivity> create(
      Provider<FarmDeclarePresenter> presenterProvider, Provider<UserInfoModel> userInfoModelProvider) {
    return new FarmDeclareActivity_MembersInjector(presenterProvider, userInfoModelProvider);
  }

  @Override
  public void injectMembers(FarmDeclareActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a fresh or a shared instance depends on how the binding is scoped.
    instance.presenter = presenterProvider.get();
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectPresenter(FarmDeclareActivity instance,
      Provider<FarmDeclarePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectUserInfoModel(FarmDeclareActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }
}
