/*
 * Assigns a WebViewTicketPresenter taken from a provider to a NativeWebViewFragment's presenter
 * field. injectMembers does this from the injector's own provider, and the static injectPresenter
 * does the same for a caller that passes its own provider.
 */
package com.normetix.sichuanfarm.business.cloudservice.view;

import com.normetix.sichuanfarm.presenter.WebViewTicketPresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Injects the presenter into NativeWebViewFragment's package-visible `presenter` field.
 */
public final class NativeWebViewFragment_MembersInjector implements MembersInjector<NativeWebViewFragment> {
  private final Provider<WebViewTicketPresenter> presenterProvider;

  public NativeWebViewFragment_MembersInjector(Provider<WebViewTicketPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NativeWebViewFragment> create(
      Provider<WebViewTicketPresenter> presenterProvider) {
    return new NativeWebViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NativeWebViewFragment instance) {
    // Rejects a null fragment with an explicit message; injectPresenter has no such check, so a
    // null there fails on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(NativeWebViewFragment instance,
      Provider<WebViewTicketPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
