/*
 * Creates the Retrofit-backed FarmApi, UserApi and CloudApi proxies from a shared Retrofit
 * instance; the three factory classes call these methods, each marked with the app's activity
 * scope annotation.
 */
package com.normetix.sichuanfarm.api.di2;

import com.normetix.sichuanfarm.app.base.injection.ActivityScope;
import com.normetix.sichuanfarm.api2.CloudApi;
import com.normetix.sichuanfarm.api2.FarmApi;
import com.normetix.sichuanfarm.api2.UserApi;

import retrofit2.Retrofit;

public class ApiModule {
    @ActivityScope
    FarmApi provideFarmApi(Retrofit retrofit) {
        return retrofit.create(FarmApi.class);
    }

    @ActivityScope
    UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    @ActivityScope
    CloudApi provideCloudApi(Retrofit retrofit) {
        return retrofit.create(CloudApi.class);
    }
}
