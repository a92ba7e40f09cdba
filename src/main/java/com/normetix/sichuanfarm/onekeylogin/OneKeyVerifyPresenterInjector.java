/*
 * A Dagger MembersInjector that fills OneKeyVerifyPresenter's two @Inject fields from their
 * providers. create is a static factory that only calls the constructor. It assigns the fields
 * directly because they are package-private and share its package.
 */
package com.normetix.sichuanfarm.onekeylogin;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.user.presenter.OneKeyAuthPresenter;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OneKeyVerifyPresenterInjector implements MembersInjector<OneKeyVerifyPresenter> {
  private final Provider<OneKeyAuthPresenter> oneKeyAuthPresenterProvider;

  private final Provider<UserInfoModel> userInfoModelProvider;

  public OneKeyVerifyPresenterInjector(
      Provider<OneKeyAuthPresenter> oneKeyAuthPresenterProvider,
      Provider<UserInfoModel> userInfoModelProvider) {
    this.oneKeyAuthPresenterProvider = oneKeyAuthPresenterProvider;
    this.userInfoModelProvider = userInfoModelProvider;
  }

  public static MembersInjector<OneKeyVerifyPresenter> create(
      Provider<OneKeyAuthPresenter> oneKeyAuthPresenterProvider,
      Provider<UserInfoModel> userInfoModelProvider) {
    return new OneKeyVerifyPresenterInjector(oneKeyAuthPresenterProvider, userInfoModelProvider);
  }

  @Override
  public void injectMembers(OneKeyVerifyPresenter instance) {
    // A null target fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each injection calls get on both providers once, in field order.
    instance.oneKeyAuthPresenter = oneKeyAuthPresenterProvider.get();
    instance.userInfoModel = userInfoModelProvider.get();
  }
}
