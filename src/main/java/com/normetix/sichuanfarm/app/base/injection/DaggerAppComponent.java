/*
 * Builds and holds the application-wide object graph. Builder collects a required AppModule and an
 * optional NetworkModule, build validates them, and the constructor wires one provider per exposed
 * type. Each provider is wrapped in DoubleCheck, so each value is created lazily on the first
 * getter call and the same instance is returned afterwards. The OkHttpClient provider takes the
 * Application provider, and the Retrofit provider takes both, so initialize must assign them in
 * this order.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.app.Application;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.api.di.NetworkModule;
import com.normetix.sichuanfarm.api.di.NetworkModule_ProvideOkHttpClientFactory;
import com.normetix.sichuanfarm.api.di.NetworkModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<UserInfoModel> provideUserInfoProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The Application and the UserInfoModel both come from the single AppModule passed to the
    // Builder.
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideUserInfoProvider = DoubleCheck.provider(AppModule_ProvideUserInfoFactory.create(builder.appModule));
    // The factory receives the field's value at this moment, so the Application provider must
    // already be assigned above; moved earlier, this line would pass null.
    this.provideOkHttpClientProvider =DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideApplicationProvider));
    // Receives the cached OkHttpClient provider, so Retrofit is built against the same client
    // instance that getOkHttpClient returns.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideApplicationProvider, provideOkHttpClientProvider));
  }

  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public UserInfoModel getUserInfo() {
    return provideUserInfoProvider.get();
  }

  @Override
  public void inject(Application application) {
    // Nothing is injected; the Application passes through unchanged.
    MembersInjectors.noOp().injectMembers(application);
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule has no default, so build throws IllegalStateException when appModule was never
      // called.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // When no NetworkModule was supplied, a fresh default instance is used.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
