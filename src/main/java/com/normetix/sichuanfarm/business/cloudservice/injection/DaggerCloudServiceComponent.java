/*
 * Builds the dependency graph that fills the cloud-service screen and manager classes with their
 * presenters. `Builder` collects the modules and the parent `AppComponent`, `build()` checks them,
 * and the private constructor runs `initialize` once. `initialize` chains the providers in order:
 * Retrofit from `AppComponent`, then the cached `CloudApi`, then the cached `CloudService`
 * interactor, then each presenter factory, and finally the members injectors. Each `inject` method
 * passes its target to the matching injector, which fills that target's fields from these
 * providers.
 */
package com.normetix.sichuanfarm.business.cloudservice.injection;

import com.normetix.sichuanfarm.app.base.injection.AppComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.business.cloudservice.view.NativeWebViewFragment;
import com.normetix.sichuanfarm.business.cloudservice.view.NativeWebViewFragment_MembersInjector;
import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.api.di2.ApiModule;
import com.normetix.sichuanfarm.api.di2.CloudApiFactory;
import com.normetix.sichuanfarm.api2.CloudApi;
import com.normetix.sichuanfarm.presenter.ActionPresenter;
import com.normetix.sichuanfarm.presenter.CreditEventPresenter;
import com.normetix.sichuanfarm.presenter.ServiceMessagePresenter;
import com.normetix.sichuanfarm.presenter.UploadPresenter;
import com.normetix.sichuanfarm.presenter.WebViewTicketPresenter;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager_MembersInjector;
import com.normetix.sichuanfarm.cloudservice2.UploadManager;
import com.normetix.sichuanfarm.cloudservice2.UploadManager_MembersInjector;
import com.normetix.sichuanfarm.cloudservice2.UserCreditEventHelper;
import com.normetix.sichuanfarm.cloudservice2.UserCreditEventHelper_MembersInjector;
import com.normetix.sichuanfarm.cloudservice2.VerificationCodeManager;
import com.normetix.sichuanfarm.cloudservice2.VerificationCodeManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerCloudServiceComponent implements CloudServiceComponent {
  /**
   * Pulls Retrofit from the parent `AppComponent` on each `get()`, so this component never owns or
   * caches its own Retrofit.
   */
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<CloudApi> provideCloudApiProvider;

  /**
   * Wrapped in `DoubleCheck`, so every presenter created by this component shares one
   * `CloudService`, which in turn holds the shared `CloudApi`.
   */
  private Provider<CloudService> provideCloudServiceInteractorProvider;

  private Provider<UploadPresenter> provideUploadPresenterProvider;

  private Provider<UserInfoModel> getUserInfoProvider;

  private Provider<WebViewTicketPresenter> provideWebviewPresenterProvider;

  private MembersInjector<NativeWebViewFragment> nativeWebViewFragmentMembersInjector;

  private MembersInjector<UploadManager> uploadManagerMembersInjector;

  private Provider<ServiceMessagePresenter> provideServiceMessagePresenterProvider;

  private MembersInjector<ServiceMessageManager> serviceMessageManagerMembersInjector;

  private Provider<ActionPresenter> provideVerificationCodePresenterProvider;

  private MembersInjector<VerificationCodeManager> verificationCodeManagerMembersInjector;

  private Provider<CreditEventPresenter> provideUserCreditPresenterProvider;

  private MembersInjector<UserCreditEventHelper> userCreditEventHelperMembersInjector;

  /**
   * Only `Builder.build()` calls this, after it has checked that the required dependencies are
   * set, so `initialize` can read them without null checks.
   */
  private DaggerCloudServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each `create` call takes the provider field's current value,
   * so a provider must be assigned before any later line passes it on. Moving a line above the
   * field it reads would hand a null provider to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          // Captures the builder's `AppComponent` once, so the anonymous factory does not keep the
          // builder itself.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            // A null from `AppComponent` is only detected here, when `get()` runs during an
            // injection, and raises a `NullPointerException` with this message. `build()` does not
            // detect it.
            return Preconditions.checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck caches the first CloudApi built, so every injection through this component
    // shares that one instance.
    this.provideCloudApiProvider =
        DoubleCheck.provider(
            CloudApiFactory.create(builder.serviceModule, getRetrofitProvider));

    this.provideCloudServiceInteractorProvider =
        DoubleCheck.provider(
            CloudServiceModule_ProvideCloudServiceInteractorFactory.create(
                builder.cloudServiceModule, provideCloudApiProvider));

    // Not wrapped in `DoubleCheck`, so this component does not cache the presenter. Each `get()`
    // calls the module's provide method again, with the shared interactor.
    this.provideUploadPresenterProvider =
        CloudServiceModule_ProvideUploadPresenterFactory.create(
            builder.cloudServiceModule, provideCloudServiceInteractorProvider);

    // Same pattern as the Retrofit factory: user info is fetched from `AppComponent` and
    // null-checked on every `get()`.
    this.getUserInfoProvider =
        new Factory<UserInfoModel>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserInfoModel get() {
            return Preconditions.checkNotNull(
                appComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // `UploadManager` needs both the upload presenter and the current user info.
    // `VerificationCodeManager` is the only other target given user info.
    this.uploadManagerMembersInjector =
        UploadManager_MembersInjector.create(
            provideUploadPresenterProvider, getUserInfoProvider);

    this.provideServiceMessagePresenterProvider =
        CloudServiceModule_ProvideServiceMessagePresenterFactory.create(
            builder.cloudServiceModule, provideCloudServiceInteractorProvider);

    this.serviceMessageManagerMembersInjector =
        ServiceMessageManager_MembersInjector.create(provideServiceMessagePresenterProvider);

    this.provideVerificationCodePresenterProvider =
        CloudServiceModule_ProvideVerificationCodePresenterFactory.create(
            builder.cloudServiceModule, provideCloudServiceInteractorProvider);

    this.verificationCodeManagerMembersInjector =
        VerificationCodeManager_MembersInjector.create(
            provideVerificationCodePresenterProvider, getUserInfoProvider);

    this.provideUserCreditPresenterProvider =
        CloudServiceModule_ProvideUserCreditPresenterFactory.create(
            builder.cloudServiceModule, provideCloudServiceInteractorProvider);

    this.userCreditEventHelperMembersInjector =
        UserCreditEventHelper_MembersInjector.create(provideUserCreditPresenterProvider);

    // Assigned last because only the fragment injector below depends on it.
    this.provideWebviewPresenterProvider =
        CloudServiceModule_ProvideWebviewPresenterFactory.create(
            builder.cloudServiceModule, provideCloudServiceInteractorProvider);

    this.nativeWebViewFragmentMembersInjector =
        NativeWebViewFragment_MembersInjector.create(provideWebviewPresenterProvider);
  }

  @Override
  public void inject(NativeWebViewFragment fragment) {
    nativeWebViewFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UploadManager uploadManager) {
    uploadManagerMembersInjector.injectMembers(uploadManager);
  }

  @Override
  public void inject(ServiceMessageManager serviceMessageManager) {
    serviceMessageManagerMembersInjector.injectMembers(serviceMessageManager);
  }

  @Override
  public void inject(UserCreditEventHelper userCreditEventHelper) {
    userCreditEventHelperMembersInjector.injectMembers(userCreditEventHelper);
  }

  @Override
  public void inject(VerificationCodeManager verificationCodeManager) {
    verificationCodeManagerMembersInjector.injectMembers(verificationCodeManager);
  }

  public static final class Builder {
    private CloudServiceModule cloudServiceModule;

    private ApiModule serviceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * `serviceModule` is the only optional dependency and falls back to a new `ApiModule`. A
     * missing `cloudServiceModule` or `appComponent` throws `IllegalStateException` naming the
     * missing class.
     */
    public CloudServiceComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ApiModule();
      }
      if (cloudServiceModule == null) {
        throw new IllegalStateException(CloudServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCloudServiceComponent(this);
    }

    /**
     * A null argument fails right away with a `NullPointerException` here rather than later in
     * `build()`.
     */
    public Builder cloudServiceModule(CloudServiceModule cloudServiceModule) {
      this.cloudServiceModule = Preconditions.checkNotNull(cloudServiceModule);
      return this;
    }

    public Builder serviceModule(ApiModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The argument is only null-checked and then dropped. Nothing is stored, so calling this
     * changes nothing in the built component.
     */
    @Deprecated
    public Builder baseModule(BaseModule baseModule) {
      Preconditions.checkNotNull(baseModule);
      return this;
    }
  }
}
