/*
 * Dagger members injector for LoginWithAuthCodeActivity. It keeps one provider for the login
 * presenter and one for the user info model. On injectMembers it checks for null and then assigns
 * loginPresenter and globalUserInfo in that order. The static injectLoginPresenter and
 * injectGlobalUserInfo helpers let other injection code set each field on its own. Each field is
 * set from a fresh Provider.get call, so whether instances are shared depends on how the bindings
 * are scoped.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWithAuthCodeActivity_MembersInjector
    implements MembersInjector<LoginWithAuthCodeActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<UserInfoModel> globalUserInfoProvider;

  public LoginWithAuthCodeActivity_MembersInjector(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<UserInfoModel> globalUserInfoProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.globalUserInfoProvider = globalUserInfoProvider;
  }

  public static MembersInjector<LoginWithAuthCodeActivity> create(
      Provider<LoginPresenter> loginPresenterProvider,
      Provider<UserInfoModel> globalUserInfoProvider) {
    return new LoginWithAuthCodeActivity_MembersInjector(
        loginPresenterProvider, globalUserInfoProvider);
  }

  @Override
  public void injectMembers(LoginWithAuthCodeActivity instance) {
    // Rejects a null activity with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before the activity uses them; until then they are null.
    injectLoginPresenter(instance, loginPresenterProvider);
    injectGlobalUserInfo(instance, globalUserInfoProvider);
  }

  public static void injectLoginPresenter(
      LoginWithAuthCodeActivity instance, Provider<LoginPresenter> loginPresenterProvider) {
    // Assigns the package-private field directly, so this class must stay in the same package as
    // the activity.
    instance.loginPresenter = loginPresenterProvider.get();
  }

  public static void injectGlobalUserInfo(
      LoginWithAuthCodeActivity instance, Provider<UserInfoModel> globalUserInfoProvider) {
    // Sets the field named globalUserInfo, which this activity uses as the injected UserInfoModel.
    instance.globalUserInfo = globalUserInfoProvider.get();
  }
}
