package com.normetix.sichuanfarm.user.remote;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.cloud.Interactor;
import com.normetix.sichuanfarm.business.user.model.LoginViewModel;
import com.normetix.sichuanfarm.business.user.model.UserMobileAuthRequest;

import e.a.i_2;

import java.util.HashMap;

/**
 * Remote user operations for mobile login, one-key mobile auth, declaration saving and profile
 * lookup. Each returns its result wrapped in i_2.
 */
public interface UserRemoteApi extends Interactor {
    i_2<LoginViewModel> loginByMobile(UserMobileAuthRequest request);

    i_2<SimpleViewModel> verifyMobile(HashMap<String, Object> paramsMap);

    i_2<SimpleViewModel> saveDeclareInfo(HashMap<String, Object> paramsMap);

    i_2<UserInfoModel> queryUserInfo(int userId);

    i_2<SimpleViewModel> getMobile(HashMap<String, Object> paramsMap);
}
