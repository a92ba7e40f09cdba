/*
 * Dagger factory that builds an OkHttpClient by calling NetworkModule.provideOkHttpClient with the
 * Application from its provider. Each get() call builds a new client.
 */
package com.normetix.sichuanfarm.api.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for NetworkModule.provideOkHttpClient(Application).
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // If the module method returns null, this throws a NullPointerException with the message below
    // instead of passing null on to the injection site.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for generated components; it does the same as the constructor.
   */
  public static Factory<OkHttpClient> create(NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, applicationProvider);
  }
}
