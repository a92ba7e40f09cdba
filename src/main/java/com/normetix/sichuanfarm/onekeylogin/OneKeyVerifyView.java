/*
 * Callbacks through which the one-key flow reports a verified phone, a password-change token, a
 * finished login or a failure.
 */
package com.normetix.sichuanfarm.onekeylogin;

import com.normetix.sichuanfarm.app.base.view.BaseView;

public interface OneKeyVerifyView extends BaseView {
    void verifyPhoneSucceeded(String phone);

    void modifyPasswordSucceeded(String phone, String verifyToken);

    void loginSucceeded(int userId, String loginPhone);

    // 验证失败
    void failed(String message);
}
