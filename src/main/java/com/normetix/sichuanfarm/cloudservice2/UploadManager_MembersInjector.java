/*
 * Dagger members injector for UploadManager. It holds one provider per injected field and, on each
 * injectMembers call, assigns presenter and then userInfo by calling get() once on each provider.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.presenter.UploadPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UploadManager_MembersInjector implements MembersInjector<UploadManager> {
  private final Provider<UploadPresenter> presenterProvider;

  private final Provider<UserInfoModel> userInfoProvider;

  public UploadManager_MembersInjector(
      Provider<UploadPresenter> presenterProvider, Provider<UserInfoModel> userInfoProvider) {
    this.presenterProvider = presenterProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same two providers.
   */
  public static MembersInjector<UploadManager> create(
      Provider<UploadPresenter> presenterProvider, Provider<UserInfoModel> userInfoProvider) {
    return new UploadManager_MembersInjector(presenterProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(UploadManager instance) {
    // A null target fails at once with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userInfo = userInfoProvider.get();
  }
}
