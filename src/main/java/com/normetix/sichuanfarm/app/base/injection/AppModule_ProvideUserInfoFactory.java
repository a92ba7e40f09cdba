/*
 * Adapts AppModule.provideUserInfo to the Factory interface so DaggerAppComponent can wrap it in a
 * caching DoubleCheck provider. get adds a null check, while the static proxy calls the module
 * directly without one.
 */
package com.normetix.sichuanfarm.app.base.injection;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserInfoFactory implements Factory<UserInfoModel> {
  private final AppModule module;

  public AppModule_ProvideUserInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserInfoModel get() {
    // A null UserInfoModel from the module raises NullPointerException with this message, so a
    // module built without user info fails at first use.
    return Preconditions.checkNotNull(
        module.provideUserInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInfoModel> create(AppModule module) {
    return new AppModule_ProvideUserInfoFactory(module);
  }

  /** Proxies {@link AppModule#provideUserInfo()}. */
  public static UserInfoModel proxyProvideUserInfo(AppModule instance) {
    return instance.provideUserInfo();
  }
}
