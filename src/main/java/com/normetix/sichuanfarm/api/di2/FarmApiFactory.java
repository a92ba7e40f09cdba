/*
 * Adapts ApiModule.provideFarmApi to the Factory interface so that FarmApi can be built on demand
 * from whatever Retrofit the provider supplies.
 */
package com.normetix.sichuanfarm.api.di2;

import com.normetix.sichuanfarm.api2.FarmApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FarmApiFactory implements Factory<FarmApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public FarmApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FarmApi get() {
        // The Retrofit is resolved only when get() runs, not at construction, so building the
        // factory needs no Retrofit yet; checkNotNull rejects a null proxy with a
        // NullPointerException.
        FarmApi provided = module.provideFarmApi(retrofitProvider.get());
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<FarmApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new FarmApiFactory(module, retrofitProvider);
    }
}
