/*
 * Drives one-key mobile authentication through the interactor. fetchMobile sends the tenant code
 * and access token to getMobile. If that succeeds, the returned message is either reported as a
 * verified phone when mobileBind is true, or passed as the mobile number into verifyMobile
 * together with the access code; a successful verifyMobile ends in loginSucceeded.
 * fetchMobileForBinding reuses getMobile for a password-change result. Every unsuccessful reply
 * and every stream error ends in view.failed.
 */
package com.normetix.sichuanfarm.user.presenter;

import timber.log.Timber;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;
import com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyView;

import java.util.HashMap;

public class OneKeyAuthPresenter extends BasePresenter<UserRemoteApi, OneKeyVerifyView> {

    private void onFetchMobileResult(boolean mobileBind, String accessCode, SimpleViewModel viewModel) throws Exception {
        if (viewModel.isSuccess) {
            if (mobileBind) {
                view.verifyPhoneSucceeded(viewModel.message);
            } else {
                // Unbound case: the fetched message is treated as the mobile number and a second
                // request is chained, so the view hears only that request's outcome.
                verifyMobile(viewModel.message, accessCode);
            }
        } else {
            view.failed(viewModel.message);
        }
    }

    private void onFetchMobileError(Throwable e) throws Exception {
        // Only the localized message is logged and shown, and it is null for exceptions created
        // without one.
        Timber.e(e.getLocalizedMessage());
        view.failed(e.getLocalizedMessage());
    }

    private void onVerifyMobileResult(String mobile, SimpleViewModel viewModel) throws Exception {
        if (viewModel.isSuccess) {
            // Integer.valueOf throws NumberFormatException on non-numeric text; RxJava 2 routes an
            // exception thrown in this onNext handler to the error consumer, so the view gets
            // failed from onVerifyMobileError instead.
            view.loginSucceeded(Integer.valueOf(viewModel.message), mobile);
        } else {
            view.failed(viewModel.message);
        }
    }

    private void onVerifyMobileError(Throwable e) throws Exception {
        Timber.e(e.getLocalizedMessage());
        view.failed(e.getLocalizedMessage());
    }

    private void onGetMobileResult(String verifyToken, SimpleViewModel viewModel) throws Exception {
        if (viewModel.isSuccess) {
            view.modifyPasswordSucceeded(viewModel.message, verifyToken);
        } else {
            view.failed(viewModel.message);
        }
    }

    private void onGetMobileError(Throwable e) throws Exception {
        Timber.e(e.getLocalizedMessage());
        view.failed(e.getLocalizedMessage());
    }

    /**
     * mobileBind and accessCode are captured by the result lambda and only take effect once the
     * reply arrives.
     */
    public void fetchMobile(String accessToken, String accessCode, boolean mobileBind) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appCode", ApiConfig.tenantCode);
        paramsMap.put("accessToken", accessToken);
        interactor.getMobile(paramsMap)
                .subscribe(resp -> onFetchMobileResult(mobileBind, accessCode, resp),
                        e -> onFetchMobileError(e));
    }

    /**
     * Also reached from onFetchMobileResult, where mobile is the number just returned by
     * getMobile.
     */
    public void verifyMobile(String mobile, String accessCode) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appCode", ApiConfig.tenantCode);
        paramsMap.put("accessCode", accessCode);
        paramsMap.put("mobile", mobile);
        interactor.verifyMobile(paramsMap)
                .subscribe(resp -> onVerifyMobileResult(mobile, resp),
                        e -> onVerifyMobileError(e));
    }

    /**
     * Sends the same request as fetchMobile, but the result goes to modifyPasswordSucceeded
     * together with verifyToken.
     */
    public void fetchMobileForBinding(String accessToken, String verifyToken) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appCode", ApiConfig.tenantCode);
        paramsMap.put("accessToken", accessToken);
        interactor.getMobile(paramsMap)
                .subscribe(resp -> onGetMobileResult(verifyToken, resp),
                        e -> onGetMobileError(e));
    }
}
