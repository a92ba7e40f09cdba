package com.normetix.sichuanfarm.user.remote;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.cloud.Interactor;
import com.normetix.sichuanfarm.business.user.model.LoginViewModel;
import com.normetix.sichuanfarm.business.user.model.UserMobileAuthRequest;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Remote user operations for mobile login, one-key mobile auth, declaration saving and profile
 * lookup. Each returns its result wrapped in an Observable.
 */
public interface UserRemoteApi extends Interactor {
    Observable<LoginViewModel> loginByMobile(UserMobileAuthRequest request);

    Observable<SimpleViewModel> verifyMobile(HashMap<String, Object> paramsMap);

    Observable<SimpleViewModel> saveDeclareInfo(HashMap<String, Object> paramsMap);

    Observable<UserInfoModel> queryUserInfo(int userId);

    Observable<SimpleViewModel> getMobile(HashMap<String, Object> paramsMap);
}
