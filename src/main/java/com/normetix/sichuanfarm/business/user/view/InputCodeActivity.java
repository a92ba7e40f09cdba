/*
 * Screen for entering a login verification code. When the action button is tapped, it shows a
 * progress message, clears focus, and passes the phone field, the entered code and the device IP
 * to the injected LoginPresenter. The results come back through the UserLoginView callbacks:
 * success records the phone and hands off to the one-key-login presenter, and failure shows the
 * message.
 */
package com.normetix.sichuanfarm.business.user.view;

import android.os.Bundle;
import android.view.View;

import com.al.open.OnInputListener;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.utils.IpHelper;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.binding.SplitInputBinding;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;

import javax.inject.Inject;

import app.annotation.Route;

public class InputCodeActivity extends BaseActivity<SplitInputBinding> implements UserLoginView {


    /**
     * Public and not assigned in this class; login and loginSuccess use whatever value it holds
     * when they run.
     */
    public String phone;
    @Inject
    LoginPresenter loginPresenter;
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    @Route("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before any click can reach loginWithAuthCode, because loginPresenter and
        // userInfoModel are null until injection fills them.
        ActivityInjector.injectActivity(this);
        setTitle(getString(R.string.verify_code_login));
        viewBinding.splitEdit.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String text) {

            }

            @Override
            public void onInputChanged(String text) {

            }
        });
        viewBinding.actionButton.setOnClickListener(view -> {
            onSubmitClick(view);
        });
    }

    private void onSubmitClick(View view) {
        showProgressText(getResources().getString(R.string.handling), false);
        loginWithAuthCode();
    }

    private void hideKeyboard() {
        getWindow().getDecorView().clearFocus();
    }

    private void loginWithAuthCode() {
        hideKeyboard();
        showProgressText(getResources().getString(R.string.handling), false);
        // Returns nothing. The progress text stays on screen until loginSuccess or loginFailed
        // dismisses it.
        loginPresenter.login(phone, viewBinding.splitEdit.getText().toString(), IpHelper.getIp(this));
    }

    @Override
    public void loginSuccess(int userId) {
        dismissProgressText();
        showHUD("登录成功", 1);
        // Records the phone before LoginPresenter takes over the rest of the success flow.
        userInfoModel.setLoginPhone(phone);
        // Uses a separate singleton LoginPresenter from the onekeylogin package, not the injected
        // one, and passes the fixed login-type labels and an empty trailing argument.
        com.normetix.sichuanfarm.onekeylogin.LoginPresenter.getInstance().onLoginSuccess(this, userId, phone, "手机验证码", "手机号验证码登录", "");
    }

    @Override
    public void loginFailed(String msg, int resultCode) {
        dismissProgressText();
        // Shows the presenter's message with -1, where the success path passes 1.
        showHUD(msg, -1);
    }

    @Override
    public void userLowerSafetyLevel(int userId) {
    }
}
