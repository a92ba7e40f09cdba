/*
 * Adapts BaseModule.provideCurrentContext to the Factory interface so DaggerBaseComponent can
 * cache it behind DoubleCheck. get checks for null, while the static proxy returns the module's
 * value as is.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideCurrentContextFactory implements Factory<Context> {
  private final BaseModule module;

  public BaseModule_ProvideCurrentContextFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A BaseModule built with a null Context raises NullPointerException with this message on the
    // first get.
    return Preconditions.checkNotNull(
        module.provideCurrentContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(BaseModule module) {
    return new BaseModule_ProvideCurrentContextFactory(module);
  }

  /** Proxies {@link BaseModule#provideCurrentContext()}. */
  public static Context proxyProvideCurrentContext(BaseModule instance) {
    return instance.provideCurrentContext();
  }
}
