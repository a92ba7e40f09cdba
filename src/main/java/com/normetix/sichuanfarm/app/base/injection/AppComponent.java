/*
 * Application-wide contract that exposes the shared Retrofit, OkHttpClient, Application and
 * UserInfoModel. DaggerAppComponent implements it, and DaggerBaseComponent reads the Application
 * from it.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.app.Application;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface AppComponent {

    Retrofit getRetrofit();

    OkHttpClient getOkHttpClient();

    Application getApplication();

    UserInfoModel getUserInfo();

    void inject(Application application);
}
