/*
 * Callbacks for a user-info load, which delivers either the loaded model or an error model;
 * LoginPresenter implements both.
 */
package com.normetix.sichuanfarm.onekeylogin;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;

public interface UserInfoLoadView extends BaseView {
    void onUserInfoLoaded(UserInfoModel userInfoModel);

    void onUserInfoFailed(SimpleViewModel errorInfo);
}
