/*
 * A singleton view for OneKeyAuthPresenter during one-key phone checks. fetchUserInfo and
 * fetchUserInfoByToken show progress and then start a request; the auth presenter answers through
 * the OneKeyVerifyView callbacks. Each callback first dismisses progress, then either posts its
 * result on RxBus under its own tag or, for a login, hands over to LoginPresenter.onLoginSuccess.
 * Both progress methods post their work through a main-looper Handler, so they can be called from
 * any thread.
 */
package com.normetix.sichuanfarm.onekeylogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.UIAction;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.view.hud.HudManagementTool;
import com.normetix.sichuanfarm.app.common.viewModel.HudPriority;
import com.normetix.sichuanfarm.business.user.injection.DaggerUserComponent;
import com.normetix.sichuanfarm.user.presenter.OneKeyAuthPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Process-wide singleton that also acts as the view. It passes itself into BaseModule, so results
 * from oneKeyAuthPresenter can come back here. From here they go out on RxBus or to
 * LoginPresenter.
 */
public class OneKeyVerifyPresenter implements OneKeyVerifyView {

    @Inject
    OneKeyAuthPresenter oneKeyAuthPresenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * One dialog is reused across calls for top activities that do not implement BaseView; its
     * owner activity shows whether it can be reused.
     */
    private ProgressDialog progressDialog;
    private static OneKeyVerifyPresenter instance;

    public static OneKeyVerifyPresenter getInstance() {
        if (instance == null) {
            synchronized (OneKeyVerifyPresenter.class) {
                if (instance == null) {
                    instance = new OneKeyVerifyPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * getBaseModule runs before injection and uses only the context. oneKeyAuthPresenter and
     * userInfoModel stay null until inject returns.
     */
    private OneKeyVerifyPresenter() {
        DaggerUserComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .baseModule(getBaseModule())
                .build()
                .inject(this);
    }

    @Override
    public void viewFinish() {

    }

    @Override
    public BaseModule getBaseModule() {
        return new BaseModule(getContext(), this);
    }

    private Context getContext() {
        return AppManager.getTopActivity() == null ? AppManager.getAppComponent().getApplication() : AppManager.getTopActivity();
    }

    @Override
    public void verifyPhoneSucceeded(String phone) {
        dismissProgressText();
        UIAction.showHUD(getContext(), "本机号码验证成功", Toast.LENGTH_LONG);
        // The verified phone is posted under "one_key_get_mobile" after the success HUD.
        RxBus.getDefault().post("one_key_get_mobile", phone);
    }

    @Override
    public void modifyPasswordSucceeded(String phone, String verifyToken) {
        // Phone and token go into one map because an RxBus post carries a single object.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyToken", verifyToken);
        dismissProgressText();
        UIAction.showHUD(getContext(), "本机号码验证成功", Toast.LENGTH_LONG);
        RxBus.getDefault().post("one_key_modify_user_password", map);
    }

    @Override
    public void loginSucceeded(int userId, String loginPhone) {
        dismissProgressText();
        UIAction.showHUD(getContext(), "登录成功", Toast.LENGTH_LONG);
        // The phone is set here and again, with the id, by saveLoginState inside onLoginSuccess.
        userInfoModel.setLoginPhone(loginPhone);
        // "一键登录" is passed as both the login method and the listener tag; wxCode is empty, so the
        // tracker records loginPhone if it is non-empty. Because the top activity is passed,
        // InputCodeActivity is finished only when it is on top.
        LoginPresenter.getInstance().onLoginSuccess(AppManager.getTopActivity(), userId, loginPhone, "一键登录", "一键登录", "");
    }

    @Override
    public void failed(String error) {
        dismissProgressText();
        // The error goes into the HUD queue in white (ARGB 0xFFFFFFFF) at login priority rather
        // than as a toast.
        HudManagementTool.getInstance().addElementForHUD(error, 0xFFFFFFFF, HudPriority.PRIORITY_LEV_1_LIKE_LOGIN);
    }

    /**
     * The progress shown here can be cancelled; mobileBind is passed on unchanged.
     */
    public void fetchUserInfo(String accessToken, String accessCode, boolean mobileBind) {
        showProgressText("正在获取用户信息", true);
        oneKeyAuthPresenter.fetchMobile(accessToken, accessCode, mobileBind);
    }


    public void fetchUserInfoByToken(String accessToken, String verifyToken) {
        showProgressText("正在获取用户信息", true);
        // Same flow as fetchUserInfo, but it carries an existing verify token for the binding
        // request.
        oneKeyAuthPresenter.fetchMobileForBinding(accessToken, verifyToken);
    }
    /**
     * 将验证Token通过事件向外传递
     *
     */
    public void postVerifyToken(String token){
        // Only relays the token; it touches neither progress nor the auth presenter.
        RxBus.getDefault().post("one_key_get_verify_token", token);
    }

    /**
     * Both toast methods do nothing, so messages sent through them are dropped.
     */
    @Override
    public void showToast(CharSequence toast) {

    }

    @Override
    public void showLongToast(CharSequence toast) {

    }

    @Override
    public void showProgressText(CharSequence text, boolean cancelable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Even on the main thread the work is queued rather than run at once, so a show followed
        // by a dismiss runs in that order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Activities that implement BaseView show their own progress UI. Otherwise one
                // shared dialog is reused while the activity it was made for stays on top; with no
                // activity on top nothing is shown.
                if (AppManager.getTopActivity() instanceof BaseView) {
                    ((BaseView) AppManager.getTopActivity()).showProgressText(text, cancelable);
                } else if (AppManager.getTopActivity() != null) {
                    // A new dialog is made when there is none or the top activity has changed,
                    // since each dialog belongs to the activity it was created for.
                    if (progressDialog == null || progressDialog.getOwnerActivity() != AppManager.getTopActivity()) {
                        progressDialog = UIAction.newProgressDialog(AppManager.getTopActivity());
                        progressDialog.setOwnerActivity(AppManager.getTopActivity());
                    }
                    progressDialog.setMessage(text);
                    // A cancellable dialog closes on back but not on an outside touch; clearing
                    // the key listener undoes any setting left by setNoCancel on the reused
                    // dialog.
                    if (cancelable) {
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setOnKeyListener(null);
                    } else {
                        UIUtil.setNoCancel(progressDialog);
                    }
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    public void dismissProgressText() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The top activity is checked again when the task runs, mirroring
                // showProgressText; otherwise the shared dialog is dismissed, but only if it is
                // showing.
                if (AppManager.getTopActivity() instanceof BaseView) {
                    ((BaseView) AppManager.getTopActivity()).dismissProgressText();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

}
