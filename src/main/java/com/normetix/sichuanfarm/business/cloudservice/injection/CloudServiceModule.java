/*
 * Keeps one CloudServiceView and hands it to each presenter it builds, cast to the view interface
 * that presenter needs, together with a CloudService. provideCloudServiceInteractor builds that
 * service from a CloudApi without touching the view. Each method creates a new object per call,
 * and the factory classes in the same package call these package-private methods.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.api2.CloudApi;
import com.normetix.sichuanfarm.business.cloudservice.view.IWebViewContract;
import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.cloudservice.CloudServiceImpl;
import com.normetix.sichuanfarm.cloudservice2.ActionView;
import com.normetix.sichuanfarm.cloudservice2.CloudServiceView;
import com.normetix.sichuanfarm.cloudservice2.CreditEventView;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageView;
import com.normetix.sichuanfarm.cloudservice2.UploadView;
import com.normetix.sichuanfarm.presenter.ActionPresenter;
import com.normetix.sichuanfarm.presenter.CreditEventPresenter;
import com.normetix.sichuanfarm.presenter.ServiceMessagePresenter;
import com.normetix.sichuanfarm.presenter.UploadPresenter;
import com.normetix.sichuanfarm.presenter.WebViewTicketPresenter;

/**
 * Builds each presenter for the one view this module was made with; the view must be of the
 * presenter's view type.
 */
public class CloudServiceModule {
  /**
   * Typed only as the marker interface, which declares no methods; the real interfaces are reached
   * by the casts below.
   */
  private final CloudServiceView view;

  public CloudServiceModule(CloudServiceView view) {
    this.view = view;
  }

  CloudService provideCloudServiceInteractor(CloudApi cloudApi) {
    return new CloudServiceImpl(cloudApi);
  }

  UploadPresenter provideUploadPresenter(CloudService service) {
    // Throws ClassCastException if the view does not implement UploadView; for example, a view
    // implementing only ActionView works with provideVerificationCodePresenter but fails here.
    return new UploadPresenter(service, (UploadView) view);
  }

  ServiceMessagePresenter provideServiceMessagePresenter(CloudService service) {
    return new ServiceMessagePresenter(service, (ServiceMessageView) view);
  }

  ActionPresenter provideVerificationCodePresenter(CloudService service) {
    return new ActionPresenter(service, (ActionView) view);
  }

  CreditEventPresenter provideUserCreditPresenter(CloudService service) {
    return new CreditEventPresenter(service, (CreditEventView) view);
  }

  WebViewTicketPresenter provideWebviewPresenter(CloudService service) {
    return new WebViewTicketPresenter(service, (IWebViewContract) view);
  }
}
