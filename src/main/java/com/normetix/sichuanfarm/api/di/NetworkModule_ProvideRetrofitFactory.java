/*
 * Dagger factory that builds a Retrofit by calling NetworkModule.provideRetrofit with the
 * Application and the OkHttpClient from its two providers. Each get() asks both providers again
 * and builds a new Retrofit.
 */
package com.normetix.sichuanfarm.api.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Factory for NetworkModule.provideRetrofit(Application, OkHttpClient).
 */
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the client that Retrofit sends requests through. Whatever this provider returns,
   * fresh or shared, is passed straight on.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The Application provider is called before the client provider. A null result throws with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideRetrofit(applicationProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<Application> applicationProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, applicationProvider, okHttpClientProvider);
  }
}
