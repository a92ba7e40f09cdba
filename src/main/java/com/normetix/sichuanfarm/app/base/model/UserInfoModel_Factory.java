/*
 * Dagger factory for UserInfoModel. create hands out one shared factory, but each get call builds
 * a new defaults-only UserInfoModel.
 */
package com.normetix.sichuanfarm.app.base.model;

import dagger.internal.Factory;

public final class UserInfoModel_Factory implements Factory<UserInfoModel> {
  private static final UserInfoModel_Factory INSTANCE = new UserInfoModel_Factory();

  @Override
  public UserInfoModel get() {
    return new UserInfoModel();
  }

  public static Factory<UserInfoModel> create() {
    return INSTANCE;
  }
}
