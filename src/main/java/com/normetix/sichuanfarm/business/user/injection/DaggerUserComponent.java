/*
 * Wires the user screens and presenters to their dependencies. The Builder needs a BaseModule and
 * an AppComponent and defaults the two other modules. initialize then builds every provider once,
 * in dependency order: user info and Retrofit come from the AppComponent, context and view from
 * BaseModule, the user API and remote API from them, and the presenters on top. Each inject method
 * hands its target to a members injector built from those providers. Providers wrapped in
 * DoubleCheck return one shared instance for the life of this component; the unwrapped ones create
 * a new object on each get.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.api2.UserApi;
import com.normetix.sichuanfarm.api.di2.ApiModule;
import com.normetix.sichuanfarm.api.di2.UserApiFactory;
import com.normetix.sichuanfarm.app.base.injection.AppComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.injection.BaseModule_ProvideBaseViewFactory;
import com.normetix.sichuanfarm.app.base.injection.BaseModule_ProvideCurrentContextFactory;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.business.user.view.InputCodeActivity;
import com.normetix.sichuanfarm.business.user.view.InputCodeActivity_MembersInjector;
import com.normetix.sichuanfarm.business.user.view.LoginEntryActivity;
import com.normetix.sichuanfarm.business.user.view.LoginWithAuthCodeActivity;
import com.normetix.sichuanfarm.business.user.view.LoginWithAuthCodeActivity_MembersInjector;
import com.normetix.sichuanfarm.business.user.view.PersonalCertificationActivity;
import com.normetix.sichuanfarm.business.user.view.PersonalCertificationActivity_MembersInjector;
import com.normetix.sichuanfarm.business.user.view.SettingActivity;
import com.normetix.sichuanfarm.business.user.view.SettingActivity_MembersInjector;
import com.normetix.sichuanfarm.business.user.view.UserInfoActivity;
import com.normetix.sichuanfarm.business.user.view.UserInfoActivity_MembersInjector;
import com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyPresenter;
import com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyPresenterInjector;
import com.normetix.sichuanfarm.onekeylogin.LoginPresenterInjector;
import com.normetix.sichuanfarm.user.presenter.CertificationInfoPresenter;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;
import com.normetix.sichuanfarm.user.presenter.OneKeyAuthPresenter;
import com.normetix.sichuanfarm.user.presenter.PersonalCertificationPresenter;
import com.normetix.sichuanfarm.user.presenter.UserInfoLoadPresenter;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;

import dagger.MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each provider field is assigned once in initialize and only read afterwards; the members
 * injectors hold references to these providers.
 */
public final class DaggerUserComponent implements UserComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<UserApi> provideUserServiceProvider;

  private Provider<UserRemoteApi> provideUserInteractorProvider;

  private Provider<CertificationInfoPresenter> provideUserInfoPresenterProvider;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private Provider<PersonalCertificationPresenter>
      providePersonalCertificationPresenterProvider;

  private MembersInjector<PersonalCertificationActivity>
      personalCertificationActivityMembersInjector;

  private Provider<Context> provideCurrentContextProvider;

  private Provider<BaseView> provideBaseViewProvider;

  private Provider<UserInfoModel> getUserInfoProvider;

  private Provider<LoginPresenter> provideLoginPresenterProvider;

  private MembersInjector<LoginWithAuthCodeActivity> loginWithAuthCodeActivityMembersInjector;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private Provider<UserInfoLoadPresenter> provideUserInfoToolPresenterProvider;

  private MembersInjector<com.normetix.sichuanfarm.onekeylogin.LoginPresenter>
      loginPresenterMembersInjector;

  private Provider<OneKeyAuthPresenter> provideOneKeyLoginPresenterProvider;

  private MembersInjector<OneKeyVerifyPresenter> oneKeyVerifyPresenterMembersInjector;

  private MembersInjector<InputCodeActivity> inputCodeActivityMembersInjector;

  /**
   * Construction is private, so instances come only through Builder.build, after its checks on the
   * modules have passed.
   */
  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required: each create call receives the provider fields as they are at that
   * moment, so any field used before its own assignment would be passed as null.
   */
  private void initialize(final Builder builder) {
    // The AppComponent is captured when the factory is made, but getUserInfo is called again on
    // every get, so the value is not cached here. A null result throws NullPointerException from
    // checkNotNull.
    this.getUserInfoProvider =
        new Factory<UserInfoModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserInfoModel get() {
            UserInfoModel provided = appComponent.getUserInfo();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    // DoubleCheck caches the first context this component obtains from BaseModule, and later gets
    // return that same object. The base view below is cached the same way.
    this.provideCurrentContextProvider =
        DoubleCheck.provider(
            BaseModule_ProvideCurrentContextFactory.create(builder.baseModule));
    this.provideBaseViewProvider =
        DoubleCheck.provider(
            BaseModule_ProvideBaseViewFactory.create(builder.baseModule));
    // Like the user-info factory above, this asks the AppComponent on every get and rejects a null
    // Retrofit.
    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            Retrofit provided = appComponent.getRetrofit();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    // The user API is created once from the Retrofit instance and cached. The remote API below
    // wraps it and is also cached, so every presenter in this component shares one interactor.
    this.provideUserServiceProvider =
        DoubleCheck.provider(
            UserApiFactory.create(builder.serviceModule, this.getRetrofitProvider));
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserInteractorFactory.create(
                builder.userModule, this.provideUserServiceProvider));
    // The certification-info and personal-certification presenters are cached, so repeated
    // injections within one component receive the same instance.
    this.provideUserInfoPresenterProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserInfoPresenterFactory.create(
                builder.userModule,
                this.provideCurrentContextProvider,
                this.provideBaseViewProvider,
                this.getUserInfoProvider,
                this.provideUserInteractorProvider));
    this.userInfoActivityMembersInjector =
        UserInfoActivity_MembersInjector.create(
            this.getUserInfoProvider, this.provideUserInfoPresenterProvider);
    this.providePersonalCertificationPresenterProvider =
        DoubleCheck.provider(
            UserModule_ProvidePersonalCertificationPresenterFactory.create(
                builder.userModule,
                this.provideCurrentContextProvider,
                this.provideBaseViewProvider,
                this.getUserInfoProvider,
                this.provideUserInteractorProvider));
    this.personalCertificationActivityMembersInjector =
        PersonalCertificationActivity_MembersInjector.create(
            this.getUserInfoProvider, this.providePersonalCertificationPresenterProvider);
    // The login presenter is not wrapped in DoubleCheck, so LoginWithAuthCodeActivity and
    // InputCodeActivity each receive a fresh instance on each injection.
    this.provideLoginPresenterProvider =
        UserModule_ProvideLoginPresenterFactory.create(
            builder.userModule,
            this.provideCurrentContextProvider,
            this.provideBaseViewProvider,
            this.getUserInfoProvider,
            this.provideUserInteractorProvider);
    this.loginWithAuthCodeActivityMembersInjector =
        LoginWithAuthCodeActivity_MembersInjector.create(
            this.provideLoginPresenterProvider, this.getUserInfoProvider);
    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(this.getUserInfoProvider);
    // The user-info-load and one-key presenters below are also unwrapped, so a new one is built on
    // each get.
    this.provideUserInfoToolPresenterProvider =
        UserModule_ProvideUserInfoToolPresenterFactory.create(
            builder.userModule,
            this.provideCurrentContextProvider,
            this.provideBaseViewProvider,
            this.getUserInfoProvider,
            this.provideUserInteractorProvider);
    // This injector fills the onekeylogin LoginPresenter, which receives user info and a
    // UserInfoLoadPresenter.
    this.loginPresenterMembersInjector =
        LoginPresenterInjector.create(
            this.getUserInfoProvider, this.provideUserInfoToolPresenterProvider);
    this.provideOneKeyLoginPresenterProvider =
        UserModule_ProvideOneKeyLoginPresenterFactory.create(
            builder.userModule,
            this.provideCurrentContextProvider,
            this.provideBaseViewProvider,
            this.getUserInfoProvider,
            this.provideUserInteractorProvider);
    this.oneKeyVerifyPresenterMembersInjector =
        OneKeyVerifyPresenterInjector.create(
            this.provideOneKeyLoginPresenterProvider, this.getUserInfoProvider);
    this.inputCodeActivityMembersInjector =
        InputCodeActivity_MembersInjector.create(
            this.provideLoginPresenterProvider, this.getUserInfoProvider);
  }

  @Override
  public void inject(LoginEntryActivity loginEntryActivity) {
    MembersInjectors.<LoginEntryActivity>noOp().injectMembers(loginEntryActivity);
  }

  @Override
  public void inject(UserInfoActivity userInfoActivity) {
    userInfoActivityMembersInjector.injectMembers(userInfoActivity);
  }

  @Override
  public void inject(PersonalCertificationActivity personalCertificationActivity) {
    personalCertificationActivityMembersInjector.injectMembers(personalCertificationActivity);
  }

  @Override
  public void inject(LoginWithAuthCodeActivity loginWithAuthCodeActivity) {
    loginWithAuthCodeActivityMembersInjector.injectMembers(loginWithAuthCodeActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    settingActivityMembersInjector.injectMembers(settingActivity);
  }

  @Override
  public void inject(com.normetix.sichuanfarm.onekeylogin.LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(OneKeyVerifyPresenter oneKeyVerifyPresenter) {
    oneKeyVerifyPresenterMembersInjector.injectMembers(oneKeyVerifyPresenter);
  }

  @Override
  public void inject(InputCodeActivity inputCodeActivity) {
    inputCodeActivityMembersInjector.injectMembers(inputCodeActivity);
  }

  public static final class Builder {
    private BaseModule baseModule;

    private ApiModule serviceModule;

    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * BaseModule and AppComponent have no defaults, so build throws IllegalStateException if
     * either is missing. ApiModule and UserModule are created with their no-argument constructors
     * when not supplied.
     */
    public UserComponent build() {
      if (baseModule == null) {
        throw new IllegalStateException(BaseModule.class.getCanonicalName() + " must be set");
      }
      if (serviceModule == null) {
        this.serviceModule = new ApiModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    /**
     * Each setter rejects null with checkNotNull and returns this, so the calls can be chained in
     * any order before build.
     */
    public Builder baseModule(BaseModule baseModule) {
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    public Builder serviceModule(ApiModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
