/*
 * Runs a mobile-number login: login packs the phone, auth code and client IP into a
 * UserMobileAuthRequest, sends it through the interactor's loginByMobile, and routes the outcome
 * to the view. A reply flagged successful yields loginSuccess with the user id, while an
 * unsuccessful reply or a stream error ends in loginFailed.
 */
package com.normetix.sichuanfarm.user.presenter;

import timber.log.Timber;

import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.user.model.LoginViewModel;
import com.normetix.sichuanfarm.business.user.model.UserMobileAuthRequest;
import com.normetix.sichuanfarm.business.user.view.UserLoginView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;

public class LoginPresenter extends BasePresenter<UserRemoteApi, UserLoginView> {
    private void onLoginResult(LoginViewModel viewModel) throws Exception {
        if (viewModel.getLoginSuccess()) {
            view.loginSuccess(viewModel.getUserId());
        } else {
            view.loginFailed(viewModel.getResponseMessage(), viewModel.getErrorCode());
        }
    }

    private void onLoginError(Throwable e) throws Exception {
        Timber.e(e);
        // A stream error carries no server error code, so 0 is passed in its place.
        view.loginFailed(e.getMessage(), 0);
    }

    public void login(String userLoginPhone, String authCode, String clientIP) {
        UserMobileAuthRequest request = new UserMobileAuthRequest();
        request.userLoginPhone = userLoginPhone;
        request.authCode = authCode;
        request.ipAddress = clientIP;

        interactor.loginByMobile(request)
                .subscribe(resp -> {
                    onLoginResult(resp);
                }, e -> {
                    onLoginError(e);
                });
    }
}
