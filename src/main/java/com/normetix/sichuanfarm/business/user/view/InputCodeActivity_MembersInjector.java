/*
 * Dagger members injector for InputCodeActivity. It holds one provider for each injected field
 * and, when injectMembers is called, assigns loginPresenter first and then userInfoModel. The
 * static helpers let other injection code set a single field. Each assignment calls Provider.get
 * at that moment, so the scope of the binding decides whether instances are shared.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputCodeActivity_MembersInjector implements MembersInjector<InputCodeActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<UserInfoModel> userInfoModelProvider;

  public InputCodeActivity_MembersInjector(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<UserInfoModel> userInfoModelProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.userInfoModelProvider = userInfoModelProvider;
  }

  public static MembersInjector<InputCodeActivity> create(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<UserInfoModel> userInfoModelProvider) {
    return new InputCodeActivity_MembersInjector(loginPresenterProvider, userInfoModelProvider);
  }

  @Override
  public void injectMembers(InputCodeActivity instance) {
    // Fails fast with a clear message instead of a bare NullPointerException from the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, and both must be set before the activity calls its
    // presenter or model.
    injectLoginPresenter(instance, loginPresenterProvider);
    injectUserInfoModel(instance, userInfoModelProvider);
  }

  public static void injectLoginPresenter(
      InputCodeActivity instance, Provider<LoginPresenter> loginPresenterProvider) {
    // Writes the package-private field directly, which is why this class lives in the activity's
    // package.
    instance.loginPresenter = loginPresenterProvider.get();
  }

  public static void injectUserInfoModel(
      InputCodeActivity instance, Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }
}
