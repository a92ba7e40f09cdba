/*
 * Produces a WebViewTicketPresenter on every get() from a freshly provided CloudService and the
 * module's view cast to IWebViewContract, failing with ClassCastException if the view does not
 * implement it.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.presenter.WebViewTicketPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for CloudServiceModule.provideWebviewPresenter(CloudService).
 */
public final class CloudServiceModule_ProvideWebviewPresenterFactory implements Factory<WebViewTicketPresenter> {
  private final CloudServiceModule module;

  private final Provider<CloudService> argProvider;

  public CloudServiceModule_ProvideWebviewPresenterFactory(CloudServiceModule module, Provider<CloudService> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  @Override
  public WebViewTicketPresenter get() {
    // A null result throws NullPointerException with the message below rather than reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideWebviewPresenter(argProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory bound to the given module and provider.
   */
  public static Factory<WebViewTicketPresenter> create(CloudServiceModule module, Provider<CloudService> argProvider) {
    return new CloudServiceModule_ProvideWebviewPresenterFactory(module, argProvider);
  }
}
