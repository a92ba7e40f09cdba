// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper of the Aliyun number-auth SDK (a
// carrier sign-in service, not served): answers as the carrier gateway would, for the phone number
// in the System property "sichuanfarm.onekey.phone" (read at each request; empty or unset means no
// SIM / no cellular network).
//
// Answers are TokenRet JSON strings posted to the main Looper, to the listener set at request time:
//   checkEnvAvailable -> onTokenSuccess 600024 when the number is set, else onTokenFailed 600008;
//   getLoginToken     -> onTokenSuccess 600001 and the auth page is open; the token comes only when
//                        a host calls acceptLoginPage(): onTokenSuccess 600000 "phone-token:<phone>";
//   getVerifyToken    -> onTokenSuccess 600000 "verify-token:<phone>";
//   either token request with the number unset -> onTokenFailed 600011.
// Host hooks: getCurrentInstance(), acceptLoginPage(), isLoginPageShowing(), clickCustomView(id,
// context) and getRegisteredView(id). The helper is a process-wide singleton, as getInstance says.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    /** System property holding the phone number the stand-in gateway reports. */
    public static final String PHONE_PROPERTY = "sichuanfarm.onekey.phone";

    private static final String CODE_SUCCESS = "600000";
    private static final String CODE_START_AUTH_PAGE_SUCCESS = "600001";
    private static final String CODE_ERROR_NO_MOBILE_NETWORK = "600008";
    private static final String CODE_GET_TOKEN_FAIL = "600011";
    private static final String CODE_ENV_AVAILABLE = "600024";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;
    private boolean loginPageShowing;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** Host hook: the helper made by getInstance, or null; does not touch its listener. */
    public static synchronized PhoneNumberAuthHelper getCurrentInstance() {
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void checkEnvAvailable(int serviceType) {
        if (phone().isEmpty()) {
            fail(CODE_ERROR_NO_MOBILE_NETWORK, "no cellular network");
        } else {
            succeed(CODE_ENV_AVAILABLE, "environment available", null);
        }
    }

    /** Opens the auth page; the token follows acceptLoginPage(). The timeout is not used. */
    public void getLoginToken(Context context, int timeoutMs) {
        if (phone().isEmpty()) {
            fail(CODE_GET_TOKEN_FAIL, "get token failed");
            return;
        }
        loginPageShowing = true;
        succeed(CODE_START_AUTH_PAGE_SUCCESS, "auth page shown", null);
    }

    /** The timeout is not used. */
    public void getVerifyToken(int timeoutMs) {
        String phone = phone();
        if (phone.isEmpty()) {
            fail(CODE_GET_TOKEN_FAIL, "get token failed");
        } else {
            succeed(CODE_SUCCESS, "get token success", "verify-token:" + phone);
        }
    }

    /**
     * Host hook: what tapping the one-key login button on the auth page does. The page stays open
     * (with its loading indicator) until the app calls quitLoginPage().
     */
    public void acceptLoginPage() {
        if (!loginPageShowing) {
            throw new IllegalStateException("no auth page is showing");
        }
        String phone = phone();
        if (phone.isEmpty()) {
            fail(CODE_GET_TOKEN_FAIL, "get token failed");
        } else {
            succeed(CODE_SUCCESS, "get token success", "phone-token:" + phone);
        }
    }

    /** Host hook: true from getLoginToken until quitLoginPage. */
    public boolean isLoginPageShowing() {
        return loginPageShowing;
    }

    /** Host hook: a tap on the custom view registered under id; calls its CustomInterface. */
    public void clickCustomView(String id, Context context) {
        AuthRegisterViewConfig config = viewConfigs.get(id);
        if (config == null) {
            throw new IllegalArgumentException("no custom view registered as " + id);
        }
        if (config.getCustomInterface() != null) {
            config.getCustomInterface().onClick(context);
        }
    }

    /** Host hook: the custom view registered under id, or null (to click views inside it). */
    public View getRegisteredView(String id) {
        AuthRegisterViewConfig config = viewConfigs.get(id);
        return config == null ? null : config.getView();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        loginPageShowing = false;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        viewConfigs.put(id, config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    private static String phone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null ? "" : phone.trim();
    }

    private void succeed(String code, String msg, String token) {
        post(true, new TokenRet(code, msg, token));
    }

    private void fail(String code, String msg) {
        post(false, new TokenRet(code, msg, null));
    }

    private void post(final boolean success, TokenRet ret) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        final String json = JSON.toJSONString(ret);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    target.onTokenSuccess(json);
                } else {
                    target.onTokenFailed(json);
                }
            }
        });
    }

    /** What getReporter() returns: the SDK's log switch. */
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
