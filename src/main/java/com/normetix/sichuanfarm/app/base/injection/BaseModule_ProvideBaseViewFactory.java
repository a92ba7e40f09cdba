/*
 * Adapts BaseModule.provideBaseView to the Factory interface so DaggerBaseComponent can cache it
 * behind DoubleCheck. get checks for null, while the static proxy returns the module's value as
 * is.
 */
package com.normetix.sichuanfarm.app.base.injection;

import com.normetix.sichuanfarm.app.base.view.BaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideBaseViewFactory implements Factory<BaseView> {
  private final BaseModule module;

  public BaseModule_ProvideBaseViewFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public BaseView get() {
    // A BaseModule built with a null BaseView raises NullPointerException here on the first get.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseView> create(BaseModule module) {
    return new BaseModule_ProvideBaseViewFactory(module);
  }

  /** Proxies {@link BaseModule#provideBaseView()}. */
  public static BaseView proxyProvideBaseView(BaseModule instance) {
    return instance.provideBaseView();
  }
}
