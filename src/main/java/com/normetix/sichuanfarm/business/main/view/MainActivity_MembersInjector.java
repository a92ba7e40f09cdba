/*
 * Fills the two injected fields of a MainActivity, userInfoModel and mainPresenter, from the
 * providers given to the constructor or to create. injectMembers sets both at once and rejects a
 * null activity with an explicit message, while the two static methods each set one field. Each
 * call asks its provider again, so sharing of the objects depends on the providers.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter2.MainPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<MainPresenter> mainPresenterProvider;

  public MainActivity_MembersInjector(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<MainPresenter> mainPresenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<MainPresenter> mainPresenterProvider) {
    return new MainActivity_MembersInjector(userInfoModelProvider, mainPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfoModel = userInfoModelProvider.get();
    instance.mainPresenter = mainPresenterProvider.get();
  }

  public static void injectUserInfoModel(MainActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }

  /**
   * Sets only mainPresenter and has no null check, so a null instance fails on the assignment with
   * a plain NullPointerException.
   */
  public static void injectMainPresenter(MainActivity instance,
      Provider<MainPresenter> mainPresenterProvider) {
    instance.mainPresenter = mainPresenterProvider.get();
  }
}
