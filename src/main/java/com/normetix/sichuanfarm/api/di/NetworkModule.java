/*
 * Builds the HTTP stack. provideOkHttpClient makes a client with a 15-second connect timeout and a
 * 30-second read timeout. provideRetrofit wraps a given client with a Gson converter from
 * GsonFactory and an RxJava2 call adapter. The generated Dagger factories call these methods.
 */
package com.normetix.sichuanfarm.api.di;

import android.app.Application;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.common.utils.GsonFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one app-wide OkHttpClient and Retrofit, pointed at ApiConfig's base URL.
 */
public class NetworkModule {

    public NetworkModule() {
    }

    OkHttpClient provideOkHttpClient(Application application) {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    Retrofit provideRetrofit(Application application, OkHttpClient okHttpClient) {
        // The base URL is read from the system property each time this method runs, so a change to
        // the property only affects Retrofit instances built afterwards.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.newGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
