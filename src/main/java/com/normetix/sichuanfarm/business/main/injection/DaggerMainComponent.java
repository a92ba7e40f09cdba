/*
 * Wires the presenters and members injectors for the main screens and FarmSelector from a Builder
 * that holds three modules and the app-level AppComponent. initialize creates every provider once
 * and passes earlier providers into later ones, so the assignment order follows the dependency
 * chain from Retrofit to FarmApi to FarmRemoteService to each presenter. Providers wrapped in
 * DoubleCheck cache their first result for the life of this component, so all scoped presenters
 * share one context, one BaseView and one FarmRemoteService. Each inject method hands its target
 * to the matching MembersInjector, which draws its values from these providers.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.injection.AppComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.injection.BaseModule_ProvideBaseViewFactory;
import com.normetix.sichuanfarm.app.base.injection.BaseModule_ProvideCurrentContextFactory;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.business.main.view.AddGoodsActivity;
import com.normetix.sichuanfarm.business.main.view.AddGoodsActivity_MembersInjector;
import com.normetix.sichuanfarm.business.main.view.FarmDeclareActivity;
import com.normetix.sichuanfarm.business.main.view.FarmDeclareActivity_MembersInjector;
import com.normetix.sichuanfarm.business.main.view.FarmDetailActivity;
import com.normetix.sichuanfarm.business.main.view.FarmDetailActivity_MembersInjector;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.business.main.view.MainActivity_MembersInjector;
import com.normetix.sichuanfarm.business.main.view.MyFarmListActivity;
import com.normetix.sichuanfarm.business.main.view.MyFarmListActivity_MembersInjector;
import com.normetix.sichuanfarm.business.main.view.SearchActivity;
import com.normetix.sichuanfarm.business.main.view.SearchActivity_MembersInjector;
import com.normetix.sichuanfarm.api2.FarmApi;
import com.normetix.sichuanfarm.api.di2.ApiModule;
import com.normetix.sichuanfarm.api.di2.FarmApiFactory;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;
import com.normetix.sichuanfarm.presenter2.AddGoodsPresenter;
import com.normetix.sichuanfarm.presenter2.ConstantValuePresenter;
import com.normetix.sichuanfarm.presenter2.FarmDeclarePresenter;
import com.normetix.sichuanfarm.presenter2.FarmDetailPresenter;
import com.normetix.sichuanfarm.presenter2.MainPresenter;
import com.normetix.sichuanfarm.presenter2.MyFarmListPresenter;
import com.normetix.sichuanfarm.presenter2.SearchPresenter;
import com.normetix.sichuanfarm.selector.FarmSelector;
import com.normetix.sichuanfarm.selector.FarmSelector_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Unscoped: each get asks the AppComponent again instead of caching the result.
   */
  private Provider<UserInfoModel> getUserInfoProvider;

  private Provider<Context> provideCurrentContextProvider;

  /**
   * BaseView from BaseModule, cached and passed to every scoped presenter.
   */
  private Provider<BaseView> provideBaseViewProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<FarmApi> provideMainServiceProvider;

  /**
   * One cached FarmRemoteService shared by all six scoped presenters and the
   * ConstantValuePresenter factory.
   */
  private Provider<FarmRemoteService> provideMainInteractorProvider;

  private Provider<MainPresenter> provideMainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<FarmDetailPresenter> provideFarmDetailPresenterProvider;

  private MembersInjector<FarmDetailActivity> farmDetailActivityMembersInjector;

  private Provider<FarmDeclarePresenter> provideFarmDeclarePresenterProvider;

  private MembersInjector<FarmDeclareActivity> farmDeclareActivityMembersInjector;

  private Provider<MyFarmListPresenter> provideMyFarmListPresenterProvider;

  private MembersInjector<MyFarmListActivity> myFarmListActivityMembersInjector;

  private Provider<AddGoodsPresenter> provideAddGoodsPresenterProvider;

  private MembersInjector<AddGoodsActivity> addGoodsActivityMembersInjector;

  private Provider<SearchPresenter> provideSearchPresenterProvider;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  /**
   * Not wrapped in DoubleCheck, unlike the other presenter providers, so nothing in this component
   * caches its result.
   */
  private Provider<ConstantValuePresenter> provideConstantValuePresenterProvider;

  private MembersInjector<FarmSelector> farmSelectorMembersInjector;

  /**
   * Private; instances come only from Builder.build, after its required-field checks.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for configuration: call the setters, then build.
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getUserInfoProvider =
        new Factory<UserInfoModel>() {
          // Captures the AppComponent when initialize runs; the builder is not read again after
          // initialize returns.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserInfoModel get() {
            // A null user info from the AppComponent throws NullPointerException with this message
            // instead of reaching a presenter.
            return Preconditions.checkNotNull(
                appComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first context BaseModule returns, so every presenter in this component
    // receives that same instance.
    this.provideCurrentContextProvider =
        DoubleCheck.provider(BaseModule_ProvideCurrentContextFactory.create(builder.baseModule));

    this.provideBaseViewProvider =
        DoubleCheck.provider(BaseModule_ProvideBaseViewFactory.create(builder.baseModule));

    // Same pattern as user info: each get calls the AppComponent and rejects a null Retrofit.
    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // FarmApi is built through the service module from the Retrofit the AppComponent supplies, and
    // then cached.
    this.provideMainServiceProvider =
        DoubleCheck.provider(FarmApiFactory.create(builder.serviceModule, getRetrofitProvider));

    // Must be assigned after provideMainServiceProvider, which it reads here; reordering
    // initialize would pass null.
    this.provideMainInteractorProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainInteractorFactory.create(
                builder.mainModule, provideMainServiceProvider));

    // Four providers feed MainModule.provideMainPresenter in its parameter order: context, view,
    // user info, interactor.
    this.provideMainPresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainPresenterFactory.create(
                builder.mainModule,
                provideCurrentContextProvider,
                provideBaseViewProvider,
                getUserInfoProvider,
                provideMainInteractorProvider));

    // The injector holds the cached presenter provider, so every presenter it fetches in this
    // component is the same instance.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(getUserInfoProvider, provideMainPresenterProvider);

    // Built from the same four providers as the main presenter, so it shares their cached context,
    // view and interactor but keeps its own cached FarmDetailPresenter.
    this.provideFarmDetailPresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideFarmDetailPresenterFactory.create(
                builder.mainModule,
                provideCurrentContextProvider,
                provideBaseViewProvider,
                getUserInfoProvider,
                provideMainInteractorProvider));

    this.farmDetailActivityMembersInjector =
        FarmDetailActivity_MembersInjector.create(
            getUserInfoProvider, provideFarmDetailPresenterProvider);

    this.provideFarmDeclarePresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideFarmDeclarePresenterFactory.create(
                builder.mainModule,
                provideCurrentContextProvider,
                provideBaseViewProvider,
                getUserInfoProvider,
                provideMainInteractorProvider));

    // This injector takes the presenter provider before user info, the reverse of the other
    // screens.
    this.farmDeclareActivityMembersInjector =
        FarmDeclareActivity_MembersInjector.create(
            provideFarmDeclarePresenterProvider, getUserInfoProvider);

    this.provideMyFarmListPresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideMyFarmListPresenterFactory.create(
                builder.mainModule,
                provideCurrentContextProvider,
                provideBaseViewProvider,
                getUserInfoProvider,
                provideMainInteractorProvider));

    this.myFarmListActivityMembersInjector =
        MyFarmListActivity_MembersInjector.create(
            getUserInfoProvider, provideMyFarmListPresenterProvider);

    this.provideAddGoodsPresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideAddGoodsPresenterFactory.create(
                builder.mainModule,
                provideCurrentContextProvider,
                provideBaseViewProvider,
                getUserInfoProvider,
                provideMainInteractorProvider));

    // AddGoodsActivity receives only its presenter and no user info provider.
    this.addGoodsActivityMembersInjector =
        AddGoodsActivity_MembersInjector.create(provideAddGoodsPresenterProvider);

    this.provideSearchPresenterProvider =
        DoubleCheck.provider(
            MainModule_ProvideSearchPresenterFactory.create(
                builder.mainModule,
                provideCurrentContextProvider,
                provideBaseViewProvider,
                getUserInfoProvider,
                provideMainInteractorProvider));

    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(getUserInfoProvider, provideSearchPresenterProvider);

    this.provideConstantValuePresenterProvider =
        MainModule_ProvideConstantValuePresenterFactory.create(
            builder.mainModule, provideMainInteractorProvider);

    // FarmSelector gets user info plus the uncached ConstantValuePresenter provider.
    this.farmSelectorMembersInjector =
        FarmSelector_MembersInjector.create(
            getUserInfoProvider, provideConstantValuePresenterProvider);
  }

  /**
   * Each inject overload delegates to the injector built in initialize.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FarmDetailActivity activity) {
    farmDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FarmDeclareActivity activity) {
    farmDeclareActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyFarmListActivity activity) {
    myFarmListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddGoodsActivity activity) {
    addGoodsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FarmSelector farmSelector) {
    farmSelectorMembersInjector.injectMembers(farmSelector);
  }

  /**
   * Collects the modules before build; each setter rejects null through Preconditions and returns
   * the builder for chaining.
   */
  public static final class Builder {
    private MainModule mainModule;

    private ApiModule serviceModule;

    private BaseModule baseModule;

    private AppComponent appComponent;

    private Builder() {}

    public MainComponent build() {
      // BaseModule and AppComponent have no defaults and must be set, while ApiModule and
      // MainModule are created with no-arg constructors when absent.
      if (baseModule == null) {
        throw new IllegalStateException(BaseModule.class.getCanonicalName() + " must be set");
      }
      if (serviceModule == null) {
        this.serviceModule = new ApiModule();
      }
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      // Checked after the defaults are filled in, so a missing AppComponent still fails the build
      // with IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor runs initialize at once, so every provider exists by the time build
      // returns.
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder serviceModule(ApiModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder baseModule(BaseModule baseModule) {
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
