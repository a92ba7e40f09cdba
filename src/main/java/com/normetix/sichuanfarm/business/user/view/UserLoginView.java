/*
 * Login outcome callbacks: success, failure with message and code, or lower safety level.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.view.BaseView;

public interface UserLoginView extends BaseView {
    void loginSuccess(int userId);

    void loginFailed(String errMsg, int resultCode);

    void userLowerSafetyLevel(int userId);
}
