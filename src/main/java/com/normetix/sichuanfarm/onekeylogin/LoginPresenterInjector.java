/*
 * A Dagger MembersInjector that fills LoginPresenter's two @Inject fields from their providers.
 * create is a static factory that just calls the constructor. It can assign the fields directly
 * because they are package-private and it lives in the same package.
 */
package com.normetix.sichuanfarm.onekeylogin;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.user.presenter.UserInfoLoadPresenter;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginPresenterInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<UserInfoLoadPresenter> userInfoLoadPresenterProvider;

  public LoginPresenterInjector(Provider<UserInfoModel> userInfoModelProvider,
      Provider<UserInfoLoadPresenter> userInfoLoadPresenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.userInfoLoadPresenterProvider = userInfoLoadPresenterProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<UserInfoLoadPresenter> userInfoLoadPresenterProvider) {
    return new LoginPresenterInjector(userInfoModelProvider, userInfoLoadPresenterProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null target fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each injection calls get on both providers once; whether it returns a new or shared object
    // depends on the provider.
    instance.userInfoModel = userInfoModelProvider.get();
    instance.userInfoLoadPresenter = userInfoLoadPresenterProvider.get();
  }
}
