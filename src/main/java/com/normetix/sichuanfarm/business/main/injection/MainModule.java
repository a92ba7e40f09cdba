/*
 * Supplies what the main screens need: one FarmRemoteService wrapping FarmApi, six presenters and
 * a ConstantValuePresenter. Each presenter method fills a BasePresenter.PresenterBuilder with the
 * same view, context, user info and interactor and builds the class it is given. The builder's
 * type parameters pair FarmRemoteService with that screen's view interface. The generated
 * factories call these methods, and the component caches the ActivityScope results.
 */
package com.normetix.sichuanfarm.business.main.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.injection.ActivityScope;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.view.AddGoodsView;
import com.normetix.sichuanfarm.business.main.view.FarmDeclareView;
import com.normetix.sichuanfarm.business.main.view.FarmDetailView;
import com.normetix.sichuanfarm.business.main.view.MainView;
import com.normetix.sichuanfarm.business.main.view.MyFarmListView;
import com.normetix.sichuanfarm.business.main.view.SearchView;
import com.normetix.sichuanfarm.api2.FarmApi;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteServiceImpl;
import com.normetix.sichuanfarm.presenter2.AddGoodsPresenter;
import com.normetix.sichuanfarm.presenter2.ConstantValuePresenter;
import com.normetix.sichuanfarm.presenter2.FarmDeclarePresenter;
import com.normetix.sichuanfarm.presenter2.FarmDetailPresenter;
import com.normetix.sichuanfarm.presenter2.MainPresenter;
import com.normetix.sichuanfarm.presenter2.MyFarmListPresenter;
import com.normetix.sichuanfarm.presenter2.SearchPresenter;

public class MainModule {
  /**
   * The setter order is the same in all six methods, and build is given the concrete class to
   * return.
   */
  @ActivityScope
  MainPresenter provideMainPresenter(
      Context context, BaseView view, UserInfoModel userInfo, FarmRemoteService mainInteractor) {
    BasePresenter.PresenterBuilder<FarmRemoteService, MainView> presenterBuilder =
        new BasePresenter.PresenterBuilder<>();
    presenterBuilder.setView(view);
    presenterBuilder.setContext(context);
    presenterBuilder.setUserInfo(userInfo);
    // The interactor is the shared FarmRemoteService from provideMainInteractor.
    presenterBuilder.setInteractor(mainInteractor);
    return presenterBuilder.build(MainPresenter.class);
  }

  @ActivityScope
  FarmRemoteService provideMainInteractor(FarmApi farmService) {
    return new FarmRemoteServiceImpl(farmService);
  }

  @ActivityScope
  FarmDetailPresenter provideFarmDetailPresenter(
      Context context, BaseView view, UserInfoModel userInfo, FarmRemoteService mainInteractor) {
    BasePresenter.PresenterBuilder<FarmRemoteService, FarmDetailView> presenterBuilder =
        new BasePresenter.PresenterBuilder<>();
    presenterBuilder.setView(view);
    presenterBuilder.setContext(context);
    presenterBuilder.setUserInfo(userInfo);
    presenterBuilder.setInteractor(mainInteractor);
    // Differs from provideMainPresenter only in the view type and the class that is built.
    return presenterBuilder.build(FarmDetailPresenter.class);
  }

  @ActivityScope
  FarmDeclarePresenter provideFarmDeclarePresenter(
      Context context, BaseView view, UserInfoModel userInfo, FarmRemoteService mainInteractor) {
    BasePresenter.PresenterBuilder<FarmRemoteService, FarmDeclareView> presenterBuilder =
        new BasePresenter.PresenterBuilder<>();
    presenterBuilder.setView(view);
    presenterBuilder.setContext(context);
    presenterBuilder.setUserInfo(userInfo);
    presenterBuilder.setInteractor(mainInteractor);
    return presenterBuilder.build(FarmDeclarePresenter.class);
  }

  @ActivityScope
  MyFarmListPresenter provideMyFarmListPresenter(
      Context context, BaseView view, UserInfoModel userInfo, FarmRemoteService mainInteractor) {
    BasePresenter.PresenterBuilder<FarmRemoteService, MyFarmListView> presenterBuilder =
        new BasePresenter.PresenterBuilder<>();
    presenterBuilder.setView(view);
    presenterBuilder.setContext(context);
    presenterBuilder.setUserInfo(userInfo);
    presenterBuilder.setInteractor(mainInteractor);
    return presenterBuilder.build(MyFarmListPresenter.class);
  }

  @ActivityScope
  AddGoodsPresenter provideAddGoodsPresenter(
      Context context, BaseView view, UserInfoModel userInfo, FarmRemoteService mainInteractor) {
    BasePresenter.PresenterBuilder<FarmRemoteService, AddGoodsView> presenterBuilder =
        new BasePresenter.PresenterBuilder<>();
    presenterBuilder.setView(view);
    presenterBuilder.setContext(context);
    presenterBuilder.setUserInfo(userInfo);
    presenterBuilder.setInteractor(mainInteractor);
    // AddGoodsActivity's injector reads only this presenter, so it is the only value injected into
    // that screen.
    return presenterBuilder.build(AddGoodsPresenter.class);
  }

  @ActivityScope
  SearchPresenter provideSearchPresenter(
      Context context, BaseView view, UserInfoModel userInfo, FarmRemoteService mainInteractor) {
    BasePresenter.PresenterBuilder<FarmRemoteService, SearchView> presenterBuilder =
        new BasePresenter.PresenterBuilder<>();
    presenterBuilder.setView(view);
    presenterBuilder.setContext(context);
    presenterBuilder.setUserInfo(userInfo);
    presenterBuilder.setInteractor(mainInteractor);
    // Last of the six identical builder sequences; a new presenter needs the same four setters
    // before build.
    return presenterBuilder.build(SearchPresenter.class);
  }

  /**
   * No ActivityScope here, and it takes only the interactor, without context, view or user info.
   */
  ConstantValuePresenter provideConstantValuePresenter(FarmRemoteService mainInteractor) {
    // Constructed directly rather than through PresenterBuilder, so it receives only the
    // interactor.
    return new ConstantValuePresenter(mainInteractor);
  }
}
