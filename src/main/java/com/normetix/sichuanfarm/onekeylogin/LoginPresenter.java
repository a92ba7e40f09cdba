/*
 * A lazily created process-wide singleton that records a finished login, tells the rest of the app
 * about it, and relays the result of loading user info. The constructor builds a Dagger component
 * with a BaseModule that wraps this object as the view, so userInfoLoadPresenter reports back
 * through onUserInfoLoaded or onUserInfoFailed. onLoginSuccess first calls saveLoginState, which
 * writes the id and phone into the shared userInfoModel and starts loadUserInfo. It then posts on
 * RxBus and a local broadcast, logs analytics, pushes a check-in credit event and closes the login
 * UI.
 */
package com.normetix.sichuanfarm.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.UserBehaviorLogTool;
import com.normetix.sichuanfarm.app.common.utils.ACache;
import com.normetix.sichuanfarm.app.common.utils.UIAction;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventViewModel;
import com.normetix.sichuanfarm.business.user.injection.DaggerUserComponent;
import com.normetix.sichuanfarm.business.user.view.InputCodeActivity;
import com.normetix.sichuanfarm.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.sichuanfarm.cloudservice2.UserCreditEventHelper;
import com.normetix.sichuanfarm.selector.BehaviorTracker;
import com.normetix.sichuanfarm.user.presenter.UserInfoLoadPresenter;

import javax.inject.Inject;

public class LoginPresenter implements UserInfoLoadView {

    /**
     * The shared user model; this class writes the id and phone into it, and it stays null until
     * inject returns in the constructor.
     */
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    UserInfoLoadPresenter userInfoLoadPresenter;
    private static LoginPresenter instance;

    /**
     * Created on the first call; every later call returns the same object, so the Dagger component
     * is built only once.
     */
    public static LoginPresenter getInstance() {
        if (instance == null) {
            synchronized (LoginPresenter.class) {
                if (instance == null) {
                    instance = new LoginPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * getBaseModule is evaluated while the builder is assembled, before inject sets the fields, so
     * it must use only the context and this.
     */
    private LoginPresenter() {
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
        // A new BaseModule is built on each call, wrapping whichever context getContext returns at
        // that moment.
        return new BaseModule(getContext(), this);
    }

    private Context getContext() {
        // Falls back to the application when no activity is on top.
        return AppManager.getTopActivity() == null ? AppManager.getAppComponent().getApplication() : AppManager.getTopActivity();
    }

    // 清空本地缓存，保留DeviceId
    public void clearDeviceIdCache() {
        ACache aCache = ACache.get(AppManager.getAppComponent().getApplication());
        // The device id is read before clear because clear removes every entry, including this
        // one.
        String deviceIdCache = aCache.getAsString("key_user_device_id_cache");
        aCache.clear();
        // Only a non-empty id is stored again, so an absent or empty id stays absent after
        // clearing.
        if (!TextUtils.isEmpty(deviceIdCache)) {
            //重新缓存在本地
            aCache.put("key_user_device_id_cache", deviceIdCache);
        }
    }

    /**
     * 同步用户本地登录，若有则保存到userInfoModel
     * 缓存中存的UserInfoModel与userInfoModel不是同一个对象
     */
    public void syncUserInfoFromCache() {
        UserInfoModel userInfoFromCache = UserInfoManager.getUserInfoFromCache(AppManager.getAppComponent().getApplication());
        if (userInfoFromCache != null) {
            // The cached object is a separate instance, so its values are copied into the injected
            // model, which keeps its identity; with nothing cached the model is left unchanged.
            userInfoModel.copyValue(userInfoFromCache);
        }
    }

    // 保存登录状态并加载用户信息
    public void saveLoginState(int userId, String loginPhone) {
        userInfoModel.setUserId(userId);
        userInfoModel.setLoginPhone(loginPhone);
        // The id and phone are set before loading starts, so the model already holds them when
        // loadUserInfo is called.
        userInfoLoadPresenter.loadUserInfo(userId);
    }

    public void onLoginSuccess(Activity activity, int userId, String loginPhone, String loginMethod, String listenerTag, String wxCode) {
        saveLoginState(userId, loginPhone);
        // The same key serves as the RxBus tag, the broadcast action and the extra name, with
        // status 0 on both channels.
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(0, "登录成功"));
        Intent intent = new Intent();
        intent.setAction("rx_login_state_change");
        intent.putExtra("rx_login_state_change", 0);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        UserBehaviorLogTool.getDefault().userLogin(String.valueOf(userId));
        UserBehaviorLogTool.getDefault()
                .setUserProfile();
        UserBehaviorLogTool.getDefault()
                .event("login")
                .addProperties("loginMethod", loginMethod)
                .post();
        // The tracked id is the phone unless it is empty; for example loginPhone "" with wxCode
        // "abc" tracks "abc". Success is reported as true with code 0 and an empty message.
        BehaviorTracker.getInstance().trackLoginResult(TextUtils.isEmpty(loginPhone) ? wxCode : loginPhone, listenerTag, true, 0, "");

        // 签到
        UserCreditEventHelper.getInstance().pushCreditEvent(new UserCreditEventViewModel.Builder()
                .setEventCode("CHECK_IN")
                .build());
        //判断InputCodeActivity是否还存活，存活则直接销毁；
        if (activity instanceof InputCodeActivity) {
            // Only the activity passed in is finished, and only when it is an InputCodeActivity;
            // other callers keep their screen.
            activity.finish();
        }
        // 关闭一键登录的UI
        NormetixOneKeyLoginUITool.getDefault().quitOneKeyLoginView();
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel userInfoModel) {
        // The loaded model goes out twice: on RxBus and as a local broadcast sent through the
        // application context.
        RxBus.getDefault().post("user_info_query_success", userInfoModel);
        // 发送用户信息更新通知
        Intent intent = new Intent();
        intent.setAction("user_data_updata_broadcast_tag");
        intent.putExtra("message", "user_info_update");
        LocalBroadcastManager.getInstance(AppManager.getAppComponent().getApplication()).sendBroadcast(intent);
    }

    @Override
    public void onUserInfoFailed(SimpleViewModel errorInfo) {
        // Failure goes out only on RxBus; no broadcast is sent.
        RxBus.getDefault().post("user_info_query_failed", errorInfo);
    }

    @Override
    public void showToast(CharSequence toast) {
        UIAction.showToast(getContext(), toast);
    }

    @Override
    public void showLongToast(CharSequence toast) {
        // Uses the same UIAction.showToast call as showToast, so long and short toasts look alike.
        UIAction.showToast(getContext(), toast);
    }

    /**
     * Both progress methods do nothing, so loading user info shows no progress UI from here.
     */
    @Override
    public void showProgressText(CharSequence text, boolean cancelable) {
    }


    @Override
    public void dismissProgressText() {
    }
}
