/*
 * Builds the per-screen graph from a BaseModule and a parent AppComponent, and Builder.build
 * requires both. The Application is not cached here: an anonymous Factory asks the AppComponent on
 * every getApplication call and rejects null. The Context and BaseView providers are wrapped in
 * DoubleCheck, so they keep the first value they return. Both inject methods leave their targets
 * unchanged.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.base.view.BaseFragment;
import com.normetix.sichuanfarm.app.base.view.BaseView;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseComponent implements BaseComponent {
  private Provider<Context> provideCurrentContextProvider;
  private Provider<BaseView> provideBaseViewProvider;

  private Provider<Application> getApplicationProvider;

  private DaggerBaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The AppComponent is copied into the anonymous factory's own field when initialize runs, so
    // changing the Builder afterwards does not affect this component.
    this.getApplicationProvider = new Factory<Application>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Application get() {
        // If the parent AppComponent returns a null Application, this throws NullPointerException
        // with the given message on each call.
        return Preconditions.checkNotNull(
            appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideCurrentContextProvider = DoubleCheck.provider(BaseModule_ProvideCurrentContextFactory.create(builder.baseModule));
    this.provideBaseViewProvider = DoubleCheck.provider(BaseModule_ProvideBaseViewFactory.create(builder.baseModule));
  }

  @Override
  public Application getApplication() {
    return getApplicationProvider.get();
  }

  @Override
  public BaseView getBaseView() {
    return provideBaseViewProvider.get();
  }

  @Override
  public Context getCurrentContext() {
    return provideCurrentContextProvider.get();
  }

  @Override
  public void inject(BaseActivity<ViewDataBinding> baseActivity) {
    MembersInjectors.noOp().injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment<ViewDataBinding> baseFragment) {
    MembersInjectors.noOp().injectMembers(baseFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private BaseModule baseModule;

    private Builder() {}

    public BaseComponent build() {
      // Neither input has a default, unlike DaggerAppComponent's NetworkModule. The BaseModule
      // check runs first, so when both are missing the error names BaseModule.
      if (baseModule == null) {
        throw new IllegalStateException(BaseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseComponent(this);
    }

    public Builder baseModule(BaseModule baseModule) {
      // checkNotNull rejects a null module at the call site instead of deferring the failure to
      // build.
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
