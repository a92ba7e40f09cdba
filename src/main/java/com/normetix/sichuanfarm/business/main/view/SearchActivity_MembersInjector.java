/*
 * Fills the two @Inject fields of SearchActivity for Dagger, taking each value from its Provider.
 * injectMembers sets both fields at once and throws NullPointerException for a null activity. The
 * static injectUserInfoModel and injectPresenter each set one field. Each provider's get() runs at
 * injection time, so the activity keeps whatever objects the providers return at that moment.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter2.SearchPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<UserInfoModel> userInfoModelProvider;

  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(Provider<UserInfoModel> userInfoModelProvider,
      Provider<SearchPresenter> presenterProvider) {
    this.userInfoModelProvider = userInfoModelProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only wraps the constructor. The providers are stored here and are not called until injection.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<UserInfoModel> userInfoModelProvider, Provider<SearchPresenter> presenterProvider) {
    return new SearchActivity_MembersInjector(userInfoModelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfoModel = userInfoModelProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectUserInfoModel(SearchActivity instance,
      Provider<UserInfoModel> userInfoModelProvider) {
    instance.userInfoModel = userInfoModelProvider.get();
  }

  public static void injectPresenter(SearchActivity instance,
      Provider<SearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
