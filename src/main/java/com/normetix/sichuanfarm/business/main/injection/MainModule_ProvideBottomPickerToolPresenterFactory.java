package com.normetix.sichuanfarm.business.main.injection;

import com.normetix.sichuanfarm.presenter2.ConstantValuePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

/**
 * Hands out the ConstantValuePresenter that MainModule builds from a FarmRemoteService. Nothing is
 * stored here, so each get() fetches a new interactor and calls the module again.
 */
public final class MainModule_ProvideBottomPickerToolPresenterFactory
    implements Factory<ConstantValuePresenter> {
  private final MainModule module;

  private final Provider<FarmRemoteService> interactorProvider;

  public MainModule_ProvideBottomPickerToolPresenterFactory(
      MainModule module, Provider<FarmRemoteService> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ConstantValuePresenter get() {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideBottomPickerToolPresenter(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConstantValuePresenter> create(
      MainModule module, Provider<FarmRemoteService> interactorProvider) {
    return new MainModule_ProvideBottomPickerToolPresenterFactory(module, interactorProvider);
  }

  /** Proxies {@link MainModule#provideBottomPickerToolPresenter(FarmRemoteService)}. */
  public static ConstantValuePresenter proxyProvideBottomPickerToolPresenter(
      MainModule instance, FarmRemoteService interactor) {
    // Unlike get(), this lets a null return through.
    return instance.provideBottomPickerToolPresenter(interactor);
  }
}
