/*
 * Builds the objects the user component hands out. provideUserInteractor wraps the user API in a
 * UserRemoteApiImpl, and every presenter method fills a BasePresenter.PresenterBuilder with the
 * same four inputs — view, context, user info and remote API — then builds the requested class and
 * casts the result to it. The three ActivityScope methods correspond to the cached providers in
 * DaggerUserComponent; the unmarked ones yield a new presenter per request.
 */
package com.normetix.sichuanfarm.business.user.injection;

import android.content.Context;

import com.normetix.sichuanfarm.api2.UserApi;
import com.normetix.sichuanfarm.app.base.injection.ActivityScope;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.user.presenter.CertificationInfoPresenter;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;
import com.normetix.sichuanfarm.user.presenter.OneKeyAuthPresenter;
import com.normetix.sichuanfarm.user.presenter.PersonalCertificationPresenter;
import com.normetix.sichuanfarm.user.presenter.UserInfoLoadPresenter;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.user.remote.UserRemoteApiImpl;

public class UserModule {

    /**
     * ActivityScope here matches the DoubleCheck wrapping of this provider, so one remote API
     * serves every presenter of a component.
     */
    @ActivityScope
    UserRemoteApi provideUserInteractor(UserApi userApiService){
        return new UserRemoteApiImpl(userApiService);
    }

    @ActivityScope
    CertificationInfoPresenter provideUserInfoPresenter(
            Context context,
            BaseView baseView, UserInfoModel userInfoModel,
            UserRemoteApi userRemoteApi) {
        // build receives the presenter class and returns a presenter of that class; the cast
        // throws ClassCastException if any other type comes back.
        BasePresenter.PresenterBuilder builder = new BasePresenter.PresenterBuilder();
        builder.setView(baseView);
        builder.setContext(context);
        builder.setUserInfo(userInfoModel);
        builder.setInteractor(userRemoteApi);
        return (CertificationInfoPresenter) builder.build(CertificationInfoPresenter.class);
    }

    @ActivityScope
    PersonalCertificationPresenter providePersonalCertificationPresenter(
            Context context,
            BaseView baseView, UserInfoModel userInfoModel,
            UserRemoteApi userRemoteApi) {
        BasePresenter.PresenterBuilder builder = new BasePresenter.PresenterBuilder();
        builder.setView(baseView);
        builder.setContext(context);
        builder.setUserInfo(userInfoModel);
        builder.setInteractor(userRemoteApi);
        return (PersonalCertificationPresenter) builder.build(PersonalCertificationPresenter.class);
    }

    /**
     * Not scoped, so each request builds a separate UserInfoLoadPresenter; the same holds for the
     * two methods below.
     */
    UserInfoLoadPresenter provideUserInfoToolPresenter(
            Context context,
            BaseView baseView, UserInfoModel userInfoModel,
            UserRemoteApi userRemoteApi) {
        BasePresenter.PresenterBuilder builder = new BasePresenter.PresenterBuilder();
        builder.setView(baseView);
        builder.setContext(context);
        builder.setUserInfo(userInfoModel);
        builder.setInteractor(userRemoteApi);
        return (UserInfoLoadPresenter) builder.build(UserInfoLoadPresenter.class);
    }

    OneKeyAuthPresenter provideOneKeyLoginPresenter(
            Context context,
            BaseView baseView, UserInfoModel userInfoModel,
            UserRemoteApi userRemoteApi) {
        // The setters are called in a different order here than in the other methods, but each one
        // fills its own field on the builder before build.
        BasePresenter.PresenterBuilder builder = new BasePresenter.PresenterBuilder();
        builder.setView(baseView);
        builder.setContext(context);
        builder.setInteractor(userRemoteApi);
        builder.setUserInfo(userInfoModel);
        return (OneKeyAuthPresenter) builder.build(OneKeyAuthPresenter.class);
    }

    /**
     * The component calls this through UserModule_ProvideLoginPresenterFactory on every get, so
     * each call returns a new presenter.
     */
    LoginPresenter provideLoginPresenter(
            Context context,
            BaseView baseView, UserInfoModel userInfoModel,
            UserRemoteApi userRemoteApi) {
        BasePresenter.PresenterBuilder builder = new BasePresenter.PresenterBuilder();
        builder.setView(baseView);
        builder.setContext(context);
        builder.setUserInfo(userInfoModel);
        builder.setInteractor(userRemoteApi);
        return (LoginPresenter) builder.build(LoginPresenter.class);
    }
}
