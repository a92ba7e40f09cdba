package com.normetix.sichuanfarm.aspect;

import android.content.Context;
import android.text.TextUtils;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;

import app.navigation.router.Navigator;

/**
 * What @LoginRequired asks for: a method that carries it starts with sendGuestToLogin and returns
 * when that is true, so a guest is sent to login instead (one-key login where its SDK is set up,
 * else the SMS code login).
 */
public class LoginRequiredAspect {

    public static boolean sendGuestToLogin(Context context) {
        if (!AppManager.getAppComponent().getUserInfo().isGuest()) {
            return false;
        }
        if (!TextUtils.isEmpty(ApiConfig.currentUserAgent)) {
            NormetixOneKeyLoginUITool.getDefault().getMobileAndUserId();
        } else {
            Navigator.navigate(context, "login_with_auth_code");
        }
        return true;
    }
}
