/*
 * Builds UserApi proxies on request: get() pulls a Retrofit from the provider, hands it to
 * ApiModule.provideUserApi and checks the result.
 */
package com.normetix.sichuanfarm.api.di2;

import com.normetix.sichuanfarm.api2.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserApiFactory implements Factory<UserApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Both the module and the provider are stored unchanged and neither is null-checked here, so a
     * null module or provider fails only when get() is called.
     */
    public UserApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApi get() {
        UserApi provided = module.provideUserApi(retrofitProvider.get());
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, returning the factory typed as Factory<UserApi>.
     */
    public static Factory<UserApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserApiFactory(module, retrofitProvider);
    }
}
