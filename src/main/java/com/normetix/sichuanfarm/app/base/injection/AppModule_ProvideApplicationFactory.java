/*
 * Adapts AppModule.provideApplication to the Factory interface so DaggerAppComponent can wrap it
 * in a caching DoubleCheck provider. get adds a null check, while the static proxy calls the
 * module directly without one.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // A null Application from the module raises NullPointerException with this message, so a
    // misconfigured AppModule fails at first use.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link AppModule#provideApplication()}. */
  public static Application proxyProvideApplication(AppModule instance) {
    return instance.provideApplication();
  }
}
