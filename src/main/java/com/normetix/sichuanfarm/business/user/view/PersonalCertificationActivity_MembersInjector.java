/*
 * Sets the two injected fields of the certification activity from Dagger providers. create builds
 * an injector around the providers, and injectMembers assigns userInfoModel and presenter, each
 * fetched by calling get on its provider at injection time. The static inject methods set one
 * field each and skip the null check.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.user.presenter.PersonalCertificationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class PersonalCertificationActivity_MembersInjector implements MembersInjector<PersonalCertificationActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<PersonalCertificationPresenter> presenterProvider;

  public PersonalCertificationActivity_MembersInjector(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<PersonalCertificationPresenter> presenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonalCertificationActivity> create(
      Provider<UserInfoModel> userInfoModelProvider,
      Provider<PersonalCertificationPresenter> presenterProvider) {
    return new PersonalCertificationActivity_MembersInjector(userInfoModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PersonalCertificationActivity instance) {
    // The null check runs before either provider is asked, so a null instance fails before any
    // model or presenter is obtained.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.userInfoModel = userInfoModelProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectUserInfoModel(PersonalCertificationActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectPresenter(PersonalCertificationActivity instance,
      Provider<PersonalCertificationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
