/*
 * Loads a user's profile by id. When the result belongs to the user held in userInfo, it is merged
 * into that shared object and cached through UserInfoManager. The view is always handed userInfo
 * rather than the fetched model, so for another id it receives the current user's existing data.
 * Errors become a failed SimpleViewModel carrying a string resource.
 */
package com.normetix.sichuanfarm.user.presenter;

import timber.log.Timber;

import android.text.TextUtils;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.onekeylogin.UserInfoLoadView;

public class UserInfoLoadPresenter extends BasePresenter<UserRemoteApi, UserInfoLoadView> {
    private void onUserInfoError(UserInfoLoadPresenter presenter, Throwable e) throws Exception {
        Timber.e(e);
        presenter.view.onUserInfoFailed(new SimpleViewModel(false, getContext().getString(R.string.getdata_error)));
    }

    public void loadUserInfo(int userId) {
        interactor.queryUserInfo(userId).subscribe(resp -> {
            if(resp.getUserId() == userInfo.getUserId()) {
                // 更新本地的用户信息
                if(!TextUtils.isEmpty(userInfo.getLoginPhone())) {
                    resp.setLoginPhone(userInfo.getLoginPhone());
                }
                userInfo.copyValue(resp);
                UserInfoManager.cacheUserInfo(getContext(), userInfo);
            }
            view.onUserInfoLoaded(userInfo);
        }, e -> onUserInfoError(this, e));
    }
}
