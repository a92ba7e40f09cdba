/*
 * Bridges Flutter calls to the phone-number auth SDK, driving each flow as a small state machine
 * held in authState. For the login, forced-password-change and forgot-password flows, onMethodCall
 * clears the old tokens, installs an AuthListener carrying that call and its Result, sets state 3
 * and asks the SDK to check the environment. handleTokenResult takes each TokenRet with the flow's
 * call and Result. On "600024" it builds that flow's custom views and AuthUIConfig, requests a
 * login token and moves to state 1. On "600000" it stores tokens, may chain a verify-token request
 * (state 2) and replies with JSON. Any other code gets a failure reply. INIT must run first, since
 * it creates authHelper and uiConfig, which the page flows dereference.
 */
package com.normetix.ali_auth_flutter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.TokenRet;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Objects;

/**
 * AliAuthFlutterPlugin
 */
public class AliAuthFlutterPlugin implements FlutterPlugin, MethodCallHandler, View.OnClickListener {
    /**
     * Application context from the engine binding, set in onAttachedToEngine. Every view built in
     * handleTokenResult, every dp conversion, the display metrics and the SDK calls use it, so
     * nothing here works before the plugin is attached.
     */
    private Context context;
    /**
     * Outbound channel to Dart. Only onClick sends on it, always with a method name and null
     * arguments, after the auth page has been asked to close.
     */
    private MethodChannel callbackChannel;
    /**
     * Created by INIT through getInstance and null until then. Each later flow installs a new
     * AuthListener, carrying its own call and Result, on this same instance with setAuthListener
     * rather than creating another helper.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Wraps the uiConfig map passed to INIT. All page texts, colors, sizes and the appCode switch
     * are read from it by key, so it must be set before any 600024 callback builds a page.
     */
    private ConfigMap uiConfig;
    /**
     * Logo resource name. It keeps this default unless INIT passes appLogo. Only the two login
     * page variants read it: the forced-change page hard-codes the same default, and the
     * forgot-password dialog hides the logo.
     */
    private String logoImagePath = "icon_app_logo";

    /**
     * Both tokens start empty and resetAuthState empties them again at the start of every page
     * flow, so a login reply pairs a phone token and a verify token obtained within the same flow.
     */
    private String phoneToken = "";
    private String verifyToken = "";
    /**
     * Set true only after a page has been configured and the login token requested. hideLoginPage
     * quits the page only while this is true and clears it first, so onClick, a successful login
     * and QUIT_LOGIN_PAGE together trigger at most one quitLoginPage per page.
     */
    private boolean loginPageShowing = false;
    /**
     * Transitions in this class: INIT sets 0; the three page flows set 3 before checkEnvAvailable;
     * 600024 sets 1 after building the page; the first login token moves login flows to 2, and
     * GET_VERIFY_TOKEN sets 2 directly. A token success arriving in a state its flow does not
     * expect is dropped.
     */
    private int authState = 0; // 0：初始化；1：获取手机Token；2：获取验证Token；3：调起授权页
    /**
     * Custom views for the current page, rebuilt on each 600024 and handed to the SDK through
     * AuthRegisterViewConfig. resetAuthState drops loginView but leaves rootView as it is.
     */
    protected LinearLayout loginView;
    protected RelativeLayout rootView;

    /**
     * 处理授权 SDK 的回调结果
     */
    static void handleTokenResult(AliAuthFlutterPlugin plugin, MethodCall call, Result result, TokenRet ret) {
        // Only "600000", "600001" and "600024" are handled by name; every other code, including
        // unknown ones, reaches the failure reply at the end.
        switch (ret.getCode()) {
            // Token 获取成功
            case "600000": {
                ConfigMap resultMap;
                // The flow decides what this token is. Methods not listed, such as INIT or
                // QUIT_LOGIN_PAGE, fall to default and nothing is sent or changed.
                switch (call.method) {
                    case "ALI_AUTH_FORGET_PASSWORD": {
                        // Forgot-password needs only the phone token, and only once its dialog is
                        // up (state 1); a token in state 3 or 2 is ignored. It replies with
                        // phoneToken alone and hides the loading indicator but does not close the
                        // dialog; that needs hideLoginPage, for example through QUIT_LOGIN_PAGE.
                        if (plugin.authState != 1) {
                            return;
                        }
                        plugin.phoneToken = ret.getToken();
                        resultMap = new ConfigMap();
                        resultMap.put("isSuccess", true);
                        resultMap.put("message", "");
                        resultMap.put("phoneToken", plugin.phoneToken);
                        result.success(resultMap.toJson());
                        plugin.authHelper.hideLoginLoading();
                    }
                    break;
                    case "GET_VERIFY_TOKEN": {
                        // GET_VERIFY_TOKEN sets state 2 right before its request, so only that
                        // verify token is accepted here. The reply carries verifyToken alone, and
                        // no page is closed.
                        if (plugin.authState != 2) {
                            return;
                        }
                        plugin.verifyToken = ret.getToken();
                        resultMap = new ConfigMap();
                        resultMap.put("isSuccess", true);
                        resultMap.put("message", "");
                        resultMap.put("verifyToken", plugin.verifyToken);
                        result.success(resultMap.toJson());
                        plugin.authHelper.hideLoginLoading();
                    }
                    break;
                    case "ALI_AUTH_LOGIN": {
                        // Two-step flow. The first success, in state 1, is the login token: it is
                        // stored as phoneToken, the state moves to 2 and a verify token is
                        // requested, with no reply yet. The second success, in state 2, completes
                        // it. For example tokens "A" then "B" produce a reply with phoneToken "A"
                        // and verifyToken "B", after which the page closes.
                        if (plugin.authState == 1) {
                            plugin.phoneToken = ret.getToken();
                            plugin.authState = 2;
                            plugin.authHelper.getVerifyToken(5000);
                            return;
                        }
                        // In state 0 or 3 no token was requested in this flow, so a success here
                        // is dropped without replying.
                        if (plugin.authState != 2) {
                            return;
                        }
                        plugin.verifyToken = ret.getToken();
                        resultMap = new ConfigMap();
                        resultMap.put("isSuccess", true);
                        resultMap.put("message", "");
                        resultMap.put("phoneToken", plugin.phoneToken);
                        resultMap.put("verifyToken", plugin.verifyToken);
                        result.success(resultMap.toJson());
                        // Login closes the page without calling hideLoginLoading itself, unlike
                        // the forced-change branch below, which hides the loading indicator first.
                        plugin.hideLoginPage();
                    }
                    break;
                    case "ALI_AUTH_FORCE_CHANGE_PASSWORD": {
                        // Same two-step token chain as ALI_AUTH_LOGIN: the phone token arrives in
                        // state 1 and triggers getVerifyToken with 5000 as its timeout argument,
                        // and only the verify token in state 2 produces the reply.
                        if (plugin.authState == 1) {
                            plugin.phoneToken = ret.getToken();
                            plugin.authState = 2;
                            plugin.authHelper.getVerifyToken(5000);
                            return;
                        }
                        if (plugin.authState != 2) {
                            return;
                        }
                        plugin.verifyToken = ret.getToken();
                        resultMap = new ConfigMap();
                        resultMap.put("isSuccess", true);
                        resultMap.put("message", "");
                        resultMap.put("phoneToken", plugin.phoneToken);
                        resultMap.put("verifyToken", plugin.verifyToken);
                        result.success(resultMap.toJson());
                        plugin.authHelper.hideLoginLoading();
                        plugin.hideLoginPage();
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            // 不做处理
            case "600001":
                // No reply and no state change, so the pending Result stays open for a later
                // callback on the same listener.
                break;
            // 配置授权页并获取登录 Token
            case "600024": {
                // Read once and used both for the API 21 check on button animators and for the API
                // 26 orientation choice in every page variant.
                int version = Build.VERSION.SDK_INT;
                switch (call.method) {
                    case "ALI_AUTH_FORCE_CHANGE_PASSWORD": {
                        // Forced-change page: a vertical block 36 dp in from each side and 198 dp
                        // from the top of the body, holding a slogan, a custom verify button and a
                        // hint text, stacked in the order they are added below.
                        plugin.loginView = new LinearLayout(plugin.context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = DisplayUtils.dpToPx(plugin.context, 36);
                        params.rightMargin = DisplayUtils.dpToPx(plugin.context, 36);
                        params.topMargin = DisplayUtils.dpToPx(plugin.context, 198);
                        plugin.loginView.setLayoutParams(params);
                        plugin.loginView.setOrientation(LinearLayout.VERTICAL);
                        plugin.loginView.setGravity(Gravity.CENTER_HORIZONTAL);

                        // 标语
                        TextView sloganTextView = new TextView(plugin.context);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        sloganTextView.setLayoutParams(params2);
                        Utils.applyText(plugin.uiConfig, "sloganText", sloganTextView, TypedValue.COMPLEX_UNIT_SP, 14f);
                        sloganTextView.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("sloganColor")));
                        sloganTextView.setTypeface(Typeface.DEFAULT_BOLD);
                        sloganTextView.setGravity(Gravity.CENTER);

                        // 确定按钮
                        Button verifyButton = new Button(plugin.context);
                        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(plugin.context, 44));
                        lParam.topMargin = DisplayUtils.dpToPx(plugin.context, 96);
                        verifyButton.setLayoutParams(lParam);
                        verifyButton.setGravity(Gravity.CENTER);
                        verifyButton.setText(plugin.uiConfig.getString("customButtonTitle"));
                        verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        verifyButton.setTypeface(Typeface.DEFAULT_BOLD);
                        verifyButton.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("customButtonTextColor")));
                        verifyButton.setBackground(plugin.context.getResources().getDrawable(R.drawable.bg_btn_solid_gray_radius_4dp));
                        // setStateListAnimator exists only from API 21, hence the guard. Passing
                        // null drops the default Button press and elevation animation so the flat
                        // gray background is drawn as it is.
                        if (version >= Build.VERSION_CODES.LOLLIPOP) {
                            verifyButton.setStateListAnimator(null);
                        }
                        verifyButton.setEnabled(true);
                        // onClick matches this tag and sends JUMP_TO_UPDATE_PASSWORD_WITH_CODE
                        // after closing the page; the plugin itself is the click listener.
                        verifyButton.setTag("btn_verify");
                        verifyButton.setOnClickListener(plugin);

                        // 提示文字
                        TextView hintTextView = new TextView(plugin.context);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp2.topMargin = DisplayUtils.dpToPx(plugin.context, 48);
                        hintTextView.setLayoutParams(lp2);
                        Utils.applyText(plugin.uiConfig, "customHintText", hintTextView, TypedValue.COMPLEX_UNIT_SP, 14f);
                        hintTextView.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("customHintTextColor")));
                        hintTextView.setTypeface(Typeface.DEFAULT_BOLD);
                        hintTextView.setGravity(Gravity.CENTER);
                        hintTextView.setLineSpacing(8, 1);

                        plugin.loginView.addView(sloganTextView);
                        plugin.loginView.addView(verifyButton);
                        plugin.loginView.addView(hintTextView);
                        // Both kinds of custom registration are cleared before adding one, so a
                        // view registered for an earlier flow under the same helper is not carried
                        // into this page.
                        plugin.authHelper.removeAuthRegisterXmlConfig();
                        plugin.authHelper.removeAuthRegisterViewConfig();
                        // The block is registered under the "switch_acc_tv" key in the body root
                        // view; the listener is given the plugin so it can reach plugin state.
                        plugin.authHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                                .setView(plugin.loginView)
                                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                                .setCustomInterface(new SwitchAccountListener(plugin)).build());
                        // Exactly on Android 8.0 (API 26) the page follows the orientation of the
                        // activity behind it; on every other level it is portrait with sensor
                        // flipping.
                        int orientation = version == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        // Layout here uses fixed dp offsets from the top (slogan 104, number 144,
                        // login button 244) while texts and colors come from uiConfig. The SDK's
                        // own switch-account control is hidden, and the custom block takes its
                        // place in the body.
                        plugin.authHelper.setAuthUIConfig(new
                                AuthUIConfig.Builder().setAppPrivacyOne(plugin.uiConfig.getString("appPrivacyOneText"), plugin.uiConfig.getString("appPrivacyOneLink"))
                                .setAppPrivacyTwo(plugin.uiConfig.getString("appPrivacyTwoText"), plugin.uiConfig.getString("appPrivacyTwoLink"))
                                .setAppPrivacyColor(ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyNormalTextColor")),
                                        ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyLinkTextColor")))
                                .setPrivacyState(false)
                                .setPrivacyBefore(plugin.uiConfig.getString("privacyBeforeText"))
                                .setPrivacyTextSize(12)
                                .setPrivacyOffsetY_B(40)
                                .setPrivacyMargin(46)
                                .setCheckboxHidden(false)
                                .setWebNavColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavColor")))
                                .setWebNavTextColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavTextColor")))
                                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                                .setStatusBarColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                .setLightColor(true)
                                .setNavColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                .setNavText(plugin.uiConfig.getString("navTitle"))
                                .setNavTextColor(ColorUtils.parseColor(plugin.uiConfig.get("navTextColor")))
                                .setNavTextSizeDp(18)
                                .setNavReturnImgPath("icon_one_key_login_back")
                                .setLogoImgPath("icon_app_logo")
                                .setLogoWidth(72)
                                .setLogoHeight(72)
                                .setLogoOffsetY(24)
                                .setLogBtnBackgroundPath("bg_btn_solid_green_radius_4dp")
                                .setLogBtnMarginLeftAndRight(36)
                                .setLogBtnText(plugin.uiConfig.getString("mainButtonTitle"))
                                .setLogBtnTextColor(ColorUtils.parseColor(plugin.uiConfig.get("mainButtonTextColor")))
                                .setLogBtnTextSizeDp(16)
                                .setLogBtnOffsetY(244)
                                .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                                .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                                .setScreenOrientation(orientation)
                                .setNumberColor(ColorUtils.parseColor(plugin.uiConfig.get("phoneNumberColor")))
                                .setNumberSizeDp(24)
                                .setNumFieldOffsetY(144)
                                .setSloganTextSizeDp(14)
                                .setSloganOffsetY(104)
                                .setSloganTextColor(ColorUtils.parseColor(plugin.uiConfig.get("sloganColor")))
                                .setSwitchAccHidden(true)
                                .create());
                    }
                    break;
                    case "ALI_AUTH_LOGIN": {
                        // Objects.requireNonNull throws a NullPointerException when uiConfig has
                        // no appCode, and getLoginButtonBackground and getLoginButtonMargin make
                        // the same check, so every login page needs appCode set.
                        if (Objects.requireNonNull(plugin.uiConfig.getString("appCode")).equals("TIANFU")) {
                            // This variant positions its parts from the bottom: a full-size
                            // RelativeLayout holds one text link 228 dp above the bottom edge, and
                            // the SDK's login button and number field below are placed with bottom
                            // offsets from loginBtnBottomMargin and phoneViewBottomMargin.
                            plugin.rootView = new RelativeLayout(plugin.context);
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            plugin.rootView.setLayoutParams(lParams);

                            // 使用手机验证码登录
                            TextView otherLoginTitle4 = new TextView(plugin.context);
                            // The plugin handles the tap; the "tianfu_phone_login" tag routes it
                            // in onClick to the same JUMP_TO_AUTH_CODE_LOGIN event as the first
                            // option of the other variant.
                            otherLoginTitle4.setOnClickListener(plugin);
                            RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            lParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            lParam.bottomMargin = DisplayUtils.dpToPx(plugin.context, 228);
                            otherLoginTitle4.setLayoutParams(lParam);
                            Utils.applyText(plugin.uiConfig, "otherLoginTitle", otherLoginTitle4, TypedValue.COMPLEX_UNIT_SP, 16f);
                            otherLoginTitle4.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("otherLoginTitleColor")));
                            otherLoginTitle4.setTag("tianfu_phone_login");
                            plugin.rootView.addView(otherLoginTitle4);

                            plugin.authHelper.removeAuthRegisterXmlConfig();
                            plugin.authHelper.removeAuthRegisterViewConfig();
                            plugin.authHelper.addAuthRegistViewConfig("switch_acc_tv",
                                    new AuthRegisterViewConfig.Builder().setView(plugin.rootView).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                                            .setCustomInterface(new TianfuListener(plugin)).build());

                            int orientation = version == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                            // Logo size and the bottom offsets are read with getInt from uiConfig,
                            // so those keys feed straight into the SDK layout. The nav title is
                            // empty, and the button background and side margin come from the
                            // appCode helpers.
                            plugin.authHelper.setAuthUIConfig(new
                                    AuthUIConfig.Builder().setCheckboxHidden(false)
                                    .setAppPrivacyOne(plugin.uiConfig.getString("appPrivacyOneText"), plugin.uiConfig.getString("appPrivacyOneLink"))
                                    .setAppPrivacyTwo(plugin.uiConfig.getString("appPrivacyTwoText"), plugin.uiConfig.getString("appPrivacyTwoLink"))
                                    .setAppPrivacyColor(ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyNormalTextColor")),
                                            ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyLinkTextColor")))
                                    .setPrivacyState(false)
                                    .setPrivacyBefore(plugin.uiConfig.getString("privacyBeforeText"))
                                    .setPrivacyTextSize(12)
                                    .setPrivacyOffsetY_B(62)
                                    .setPrivacyMargin(38)
                                    .setWebNavColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavColor")))
                                    .setWebNavTextColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavTextColor")))
                                    .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                                    .setStatusBarColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                    .setLightColor(true)
                                    .setNavColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                    .setNavText("")
                                    .setNavReturnImgPath("icon_one_key_login_back")
                                    .setLogoImgPath(plugin.logoImagePath)
                                    .setLogoWidth(plugin.uiConfig.getInt("appLogoSize"))
                                    .setLogoHeight(plugin.uiConfig.getInt("appLogoSize"))
                                    .setLogoOffsetY(24)
                                    .setLogBtnBackgroundPath(plugin.getLoginButtonBackground())
                                    .setLogBtnMarginLeftAndRight(plugin.getLoginButtonMargin())
                                    .setLogBtnText(plugin.uiConfig.getString("mainButtonTitle"))
                                    .setLogBtnTextColor(ColorUtils.parseColor(plugin.uiConfig.get("mainButtonTextColor")))
                                    .setLogBtnTextSizeDp(16)
                                    .setLogBtnHeight(44)
                                    .setLogBtnOffsetY_B(plugin.uiConfig.getInt("loginBtnBottomMargin"))
                                    .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                                    .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                                    .setScreenOrientation(orientation)
                                    .setNumberColor(ColorUtils.parseColor(plugin.uiConfig.get("phoneNumberColor")))
                                    .setNumberSizeDp(24)
                                    .setNumFieldOffsetY_B(plugin.uiConfig.getInt("phoneViewBottomMargin"))
                                    .setSloganTextSizeDp(12)
                                    .setSloganOffsetY(104)
                                    .setSloganTextColor(ColorUtils.parseColor(plugin.uiConfig.get("sloganColor")))
                                    .setSwitchAccHidden(true)
                                    .create());
                        } else {
                            // Default login variant: a vertical block with 68 dp side margins and
                            // 278 dp from the top of the body, holding a bold title and then a row
                            // of alternative sign-in options.
                            plugin.loginView = new LinearLayout(plugin.context);
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lParams.setMargins(DisplayUtils.dpToPx(plugin.context, 68), DisplayUtils.dpToPx(plugin.context, 278), DisplayUtils.dpToPx(plugin.context, 68), 0);
                            plugin.loginView.setOrientation(LinearLayout.VERTICAL);
                            plugin.loginView.setLayoutParams(lParams);
                            plugin.loginView.setGravity(Gravity.CENTER_HORIZONTAL);

                            TextView otherLoginTitleView = new TextView(plugin.context);
                            LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lParams1.bottomMargin = DisplayUtils.dpToPx(plugin.context, 24);
                            otherLoginTitleView.setLayoutParams(lParams1);
                            Utils.applyText(plugin.uiConfig, "otherLoginTitle", otherLoginTitleView, TypedValue.COMPLEX_UNIT_SP, 12f);
                            otherLoginTitleView.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("otherLoginTitleColor")));
                            otherLoginTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                            plugin.loginView.addView(otherLoginTitleView);

                            LinearLayout otherLoginOptions2 = new LinearLayout(plugin.context);
                            LinearLayout.LayoutParams lParam2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            otherLoginOptions2.setOrientation(LinearLayout.HORIZONTAL);
                            otherLoginOptions2.setLayoutParams(lParam2);
                            otherLoginOptions2.setGravity(Gravity.CENTER_HORIZONTAL);
                            // titles2 and iconIds are parallel arrays. The loop index becomes the
                            // "llayout_" tag that onClick maps to a destination, so reordering one
                            // array without the other changes where each option leads.
                            String[] titles2 = {
                                    plugin.uiConfig.getString("otherLoginTypeCodeTitle"),
                                    plugin.uiConfig.getString("otherLoginTypePasswordTitle")
                            };
                            int[] iconIds = {R.drawable.icon_one_key_login_code, R.drawable.icon_one_key_login_pwd};
                            // One option is built per title, each a vertical icon-over-text
                            // column; the loop index both picks the icon and forms the click tag.
                            for (int idx = 0; idx < titles2.length; idx++) {
                                String title = titles2[idx];

                                LinearLayout option = new LinearLayout(plugin.context);
                                // Width 0 with weight 1 makes the options share the row equally.
                                // For example, in a 360 dp wide body the row is 360 − 68 − 68 =
                                // 224 dp, so each of the two options gets 112 dp.
                                LinearLayout.LayoutParams lParam3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lParam3.weight = 1f;
                                option.setLayoutParams(lParam3);
                                option.setOrientation(LinearLayout.VERTICAL);
                                option.setGravity(Gravity.CENTER_HORIZONTAL);
                                option.setTag("llayout_" + idx);
                                option.setOnClickListener(plugin);

                                ImageView iconView = new ImageView(plugin.context);
                                LinearLayout.LayoutParams lParam4 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                iconView.setLayoutParams(lParam4);
                                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iconView.setImageResource(iconIds[idx]);
                                option.addView(iconView);

                                TextView titleView = new TextView(plugin.context);
                                LinearLayout.LayoutParams lParam12 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lParam12.topMargin = DisplayUtils.dpToPx(plugin.context, 8);
                                titleView.setLayoutParams(lParam12);
                                titleView.setText(title);
                                titleView.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("otherLoginTypeColor")));
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                                option.addView(titleView);

                                otherLoginOptions2.addView(option);
                            }

                            plugin.loginView.addView(otherLoginOptions2);

                            // Same clearing as in the other variants before registering this
                            // page's block with OtherLoginListener.
                            plugin.authHelper.removeAuthRegisterXmlConfig();
                            plugin.authHelper.removeAuthRegisterViewConfig();
                            plugin.authHelper.addAuthRegistViewConfig("switch_acc_tv",
                                    new AuthRegisterViewConfig.Builder().setView(plugin.loginView).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                                            .setCustomInterface(new OtherLoginListener(plugin)).build());
                            int orientation = version == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                            // Compared with the forced-change page, the login button sits higher
                            // at 194 dp with an explicit 44 dp height. Its background and side
                            // margin come from the appCode helpers, and the logo uses
                            // logoImagePath at the configured appLogoSize.
                            plugin.authHelper.setAuthUIConfig(new
                                    AuthUIConfig.Builder().setAppPrivacyOne(plugin.uiConfig.getString("appPrivacyOneText"), plugin.uiConfig.getString("appPrivacyOneLink"))
                                    .setAppPrivacyTwo(plugin.uiConfig.getString("appPrivacyTwoText"), plugin.uiConfig.getString("appPrivacyTwoLink"))
                                    .setAppPrivacyColor(ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyNormalTextColor")),
                                            ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyLinkTextColor")))
                                    .setPrivacyState(false)
                                    .setPrivacyBefore(plugin.uiConfig.getString("privacyBeforeText"))
                                    .setPrivacyTextSize(12)
                                    .setPrivacyOffsetY_B(40)
                                    .setPrivacyMargin(46)
                                    .setCheckboxHidden(false)
                                    .setWebNavColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavColor")))
                                    .setWebNavTextColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavTextColor")))
                                    .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                                    .setStatusBarColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                    .setLightColor(true)
                                    .setNavColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                    .setNavText("")
                                    .setNavReturnImgPath("icon_one_key_login_back")
                                    .setLogoImgPath(plugin.logoImagePath)
                                    .setLogoWidth(plugin.uiConfig.getInt("appLogoSize"))
                                    .setLogoHeight(plugin.uiConfig.getInt("appLogoSize"))
                                    .setLogoOffsetY(24)
                                    .setLogBtnBackgroundPath(plugin.getLoginButtonBackground())
                                    .setLogBtnMarginLeftAndRight(plugin.getLoginButtonMargin())
                                    .setLogBtnText(plugin.uiConfig.getString("mainButtonTitle"))
                                    .setLogBtnTextColor(ColorUtils.parseColor(plugin.uiConfig.get("mainButtonTextColor")))
                                    .setLogBtnTextSizeDp(16)
                                    .setLogBtnHeight(44)
                                    .setLogBtnOffsetY(194)
                                    .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                                    .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                                    .setScreenOrientation(orientation)
                                    .setNumberColor(ColorUtils.parseColor(plugin.uiConfig.get("phoneNumberColor")))
                                    .setNumberSizeDp(24)
                                    .setNumFieldOffsetY(144)
                                    .setSloganTextSizeDp(12)
                                    .setSloganOffsetY(104)
                                    .setSloganTextColor(ColorUtils.parseColor(plugin.uiConfig.get("sloganColor")))
                                    .setSwitchAccHidden(true)
                                    .create());
                        }
                    }
                    break;
                    case "ALI_AUTH_FORGET_PASSWORD": {
                        // Forgot-password button: it gets no tag and no click listener from this
                        // code; it is handed to the SDK with a DialogListener instead, so onClick
                        // never sees it.
                        Button customButton = new Button(plugin.context);
                        LinearLayout.LayoutParams lParam1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(plugin.context, 44));
                        lParam1.leftMargin = DisplayUtils.dpToPx(plugin.context, 24);
                        lParam1.rightMargin = DisplayUtils.dpToPx(plugin.context, 24);
                        lParam1.topMargin = DisplayUtils.dpToPx(plugin.context, 160);
                        customButton.setLayoutParams(lParam1);
                        customButton.setGravity(Gravity.CENTER);
                        customButton.setText(plugin.uiConfig.getString("customButtonTitle"));
                        customButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        customButton.setTextColor(ColorUtils.parseColor(plugin.uiConfig.get("customButtonTextColor")));
                        customButton.setBackground(plugin.context.getResources().getDrawable(R.drawable.bg_btn_solid_gray_radius_4dp));
                        if (version >= Build.VERSION_CODES.LOLLIPOP) {
                            customButton.setStateListAnimator(null);
                        }
                        customButton.setEnabled(true);
                        plugin.authHelper.removeAuthRegisterXmlConfig();
                        plugin.authHelper.removeAuthRegisterViewConfig();
                        // Same orientation rule as the other pages, chosen before the dialog size
                        // is worked out.
                        int orientation = version == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        // Dialog size is worked out in pixels and converted back to dp for the
                        // SDK. For example, if the screen is 1080 px wide at density 3 and
                        // dpToPx(72) gives 216, then dialogWidthPx = 864 and dialogWidth =
                        // (int)(288 + 0.5) = 288.
                        int screenWidth = plugin.context.getResources().getDisplayMetrics().widthPixels;
                        int dialogWidthPx = screenWidth - DisplayUtils.dpToPx(plugin.context, 72);
                        // Adding 0.5 before the int cast rounds to the nearest dp instead of
                        // truncating. dialogWidth is used both as the dialog width and as the login
                        // button width, so the button fills the dialog.
                        int dialogWidth = (int) (dialogWidthPx / plugin.context.getResources().getDisplayMetrics().density + 0.5F);
                        int screenHeight = plugin.context.getResources().getDisplayMetrics().heightPixels;
                        // Half the screen height converted to dp with rounding. For example, 2340
                        // px tall at density 3 gives 2340 × 0.5 / 3 = 390, plus 0.5, cast to 390
                        // dp.
                        int dialogHeight = (int) (screenHeight * 0.5F / plugin.context.getResources().getDisplayMetrics().density + 0.5F);
                        // The custom button replaces whatever "switch_acc_tv" view an earlier flow
                        // registered, since both kinds of registration were cleared above.
                        plugin.authHelper.addAuthRegistViewConfig("switch_acc_tv", (new AuthRegisterViewConfig.Builder()).setView(customButton).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY).setCustomInterface(new DialogListener(plugin)).build());
                        // Dialog form of the auth page: setDialogWidth and setDialogHeight take
                        // the dp sizes computed above, setDialogBottom(false) is passed, the logo
                        // is hidden and the login button takes the full dialogWidth.
                        plugin.authHelper.setAuthUIConfig(new
                                AuthUIConfig.Builder().setAppPrivacyOne(plugin.uiConfig.getString("appPrivacyOneText"), plugin.uiConfig.getString("appPrivacyOneLink"))
                                .setAppPrivacyTwo(plugin.uiConfig.getString("appPrivacyTwoText"), plugin.uiConfig.getString("appPrivacyTwoLink"))
                                .setAppPrivacyColor(ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyNormalTextColor")),
                                        ColorUtils.parseColor(plugin.uiConfig.get("appPrivacyLinkTextColor")))
                                .setPrivacyState(false)
                                .setPrivacyBefore(plugin.uiConfig.getString("privacyBeforeText"))
                                .setPrivacyTextSize(12)
                                .setPrivacyOffsetY_B(24)
                                .setPrivacyMargin(24)
                                .setCheckboxHidden(false)
                                .setWebNavColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavColor")))
                                .setWebNavTextColor(ColorUtils.parseColor(plugin.uiConfig.get("webNavTextColor")))
                                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                                .setStatusBarColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                .setLightColor(true)
                                .setNavColor(ColorUtils.parseColor(plugin.uiConfig.get("backgroundColor")))
                                .setNavText(plugin.uiConfig.getString("navTitle"))
                                .setNavTextSizeDp(18)
                                .setNavTextColor(ColorUtils.parseColor(plugin.uiConfig.get("navTextColor")))
                                .setNavReturnImgPath("icon_one_key_login_back")
                                .setNavReturnImgHeight(24)
                                .setLogBtnWidth(dialogWidth)
                                .setLogBtnMarginLeftAndRight(24)
                                .setLogBtnOffsetY(100)
                                .setLogBtnHeight(44)
                                .setLogBtnTextSizeDp(16)
                                .setLogBtnBackgroundPath("bg_btn_solid_green_radius_4dp")
                                .setLogBtnText(plugin.uiConfig.getString("mainButtonTitle"))
                                .setLogBtnTextColor(ColorUtils.parseColor(plugin.uiConfig.get("mainButtonTextColor")))
                                .setLogoHidden(true)
                                .setSloganText(plugin.uiConfig.getString("sloganText"))
                                .setSloganOffsetY((dialogHeight / 2) - 100)
                                .setSloganTextSizeDp(14)
                                .setSloganTextColor(ColorUtils.parseColor(plugin.uiConfig.get("sloganColor")))
                                .setSloganOffsetY(8)
                                .setSwitchAccHidden(true)
                                .setNumberSizeDp(24)
                                .setNumberColor(ColorUtils.parseColor(plugin.uiConfig.get("phoneNumberColor")))
                                .setNumFieldOffsetY(56)
                                .setDialogWidth(dialogWidth)
                                .setDialogHeight(dialogHeight)
                                .setDialogBottom(false)
                                .setScreenOrientation(orientation)
                                .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                                .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                                .create());
                    }
                    break;
                    default:
                        // Any other method gets no page: authState, loginPageShowing and the token
                        // request below are all skipped.
                        return;
                }

                // Reached only after one of the three page variants was configured. State 1 marks
                // that the next success is the login token, and loginPageShowing lets
                // hideLoginPage close this page later.
                plugin.authState = 1;
                plugin.loginPageShowing = true;
                // 5000 is passed as the timeout argument; the token comes back through the current
                // AuthListener.
                plugin.authHelper.getLoginToken(plugin.context, 5000);
            }
            break;
            default: {
                // Failure reply for every unhandled code: isSuccess false, both tokens empty, and
                // a message picked by code with a generic fallback for codes not listed. authState
                // and the page are left as they are.
                ConfigMap resultMap = new ConfigMap();
                resultMap.put("isSuccess", false);
                String message;
                switch (ret.getCode()) {
                    case "600015":
                        message = "\u63a5\u2f1d\u8d85\u65f6\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
                        break;
                    case "600021":
                        message = "\u70b9\u51fb\u767b\u5f55\u65f6\u68c0\u6d4b\u5230\u8fd0\u8425\u5546\u5df2\u5207\u6362\uff01\u2f64\u6237\u9000\u51fa\u6388\u6743\u2eda\uff0c\u91cd\u65b0\u767b\u5f55";
                        break;
                    case "600013":
                        message = "\u8fd0\u8425\u5546\u7ef4\u62a4\u5347\u7ea7\uff01\u8be5\u529f\u80fd\u4e0d\u53ef\u2f64\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
                        break;
                    case "600025":
                        message = "\u7ec8\u7aef\u68c0\u6d4b\u53c2\u6570\u9519\u8bef\u68c0\u67e5\u4f20\u2f0a\u53c2\u6570\u7c7b\u578b\u4e0e\u8303\u56f4\u662f\u5426\u6b63\u786e";
                        break;
                    case "600008":
                        message = "\u8702\u7a9d\u2f79\u7edc\u672a\u5f00\u542f\uff01\u2f64\u6237\u5f00\u542f\u79fb\u52a8\u2f79\u7edc\u540e\u91cd\u8bd5";
                        break;
                    case "600009":
                        message = "\u2f46\u6cd5\u5224\u65ad\u8fd0\u8425\u5546! \u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
                        break;
                    case "600023":
                        message = "\u52a0\u8f7d\u2f83\u5b9a\u4e49\u63a7\u4ef6\u5f02\u5e38\uff01\u68c0\u67e5\u2f83\u5b9a\u4e49\u63a7\u4ef6\u6dfb\u52a0\u662f\u5426\u6b63\u786e";
                        break;
                    case "600004":
                        message = "\u83b7\u53d6\u8fd0\u8425\u5546\u914d\u7f6e\u4fe1\u606f\u5931\u8d25\uff01\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
                        break;
                    case "600005":
                        message = "\u2f3f\u673a\u7ec8\u7aef\u4e0d\u5b89\u5168\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
                        break;
                    case "600012":
                        message = "\u9884\u53d6\u53f7\u5931\u8d25\uff01";
                        break;
                    case "600017":
                        message = "AppID\u3001Appkey\u89e3\u6790\u5931\u8d25! \u79d8\u94a5\u672a\u8bbe\u7f6e\u6216\u8005\u8bbe\u7f6e\u9519\u8bef\uff0c\u8bf7\u5148\u68c0\u67e5\u79d8\u94a5\u4fe1\u606f\uff0c\u5982\u679c\u2f46\u6cd5\u89e3\u51b3\u95ee\u9898\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
                        break;
                    case "600014":
                        message = "\u8fd0\u8425\u5546\u7ef4\u62a4\u5347\u7ea7\uff01\u8be5\u529f\u80fd\u5df2\u8fbe\u6700\u2f24\u8c03\u2f64\u6b21\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
                        break;
                    case "600026":
                        message = "\u6388\u6743\u2eda\u5df2\u52a0\u8f7d\u65f6\u4e0d\u5141\u8bb8\u8c03\u2f64\u52a0\u901f\u6216\u9884\u53d6\u53f7\u63a5\u2f1d\u68c0\u67e5\u662f\u5426\u6709\u6388\u6743\u2eda\u62c9\u8d77\u540e\uff0c\u53bb\u8c03\u2f64preLogin\u6216\u8005accelerateAuthPage\u7684\u63a5\u2f1d\uff0c\u8be5\u2f8f\u4e3a\u4e0d\u5141\u8bb8";
                        break;
                    case "600011":
                        message = "\u83b7\u53d6token\u5931\u8d25\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
                        break;
                    case "600002":
                        message = "\u5524\u8d77\u6388\u6743\u2eda\u5931\u8d25\uff01\u5efa\u8bae\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
                        break;
                    case "600010":
                        message = "\u672a\u77e5\u5f02\u5e38\u521b\u5efa\uff01\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
                        break;
                    case "600007":
                        message = "\u672a\u68c0\u6d4b\u5230sim\u5361\uff01\u2f64\u6237\u68c0\u67e5 SIM \u5361\u540e\u91cd\u8bd5";
                        break;
                    default:
                        message = "\u672a\u77e5\u9519\u8bef";
                        break;
                }
                // The reply always has the same four keys as a success, so Dart can read
                // isSuccess, message, phoneToken and verifyToken on every outcome.
                resultMap.put("message", message);
                resultMap.put("phoneToken", "");
                resultMap.put("verifyToken", "");
                result.success(resultMap.toJson());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are routed by tag. The first option of the default login page and the text link of
        // the bottom-anchored page both lead to auth-code login. Each branch closes the page
        // before sending its event, and a tag that matches nothing is ignored.
        if (v.getTag().equals("llayout_0") || v.getTag().equals("tianfu_phone_login")) {
            hideLoginPage();
            callbackChannel.invokeMethod("JUMP_TO_AUTH_CODE_LOGIN", null);
        } else if (v.getTag().equals("llayout_1")) {
            // 跳转密码登录
            hideLoginPage();
            callbackChannel.invokeMethod("JUMP_TO_PASSWORD_LOGIN", null);
        } else if (v.getTag().equals("btn_verify")) {
            // 跳转验证码修改密码
            hideLoginPage();
            callbackChannel.invokeMethod("JUMP_TO_UPDATE_PASSWORD_WITH_CODE", null);
        }
    }

    /**
     * 方法调用
     *
     * @param call
     * @param result
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Alias so the branches read like the static handler, which takes the plugin explicitly.
        AliAuthFlutterPlugin plugin = this;
        switch (call.method) {
            /* 初始化 */
            case "INIT": {

                ConfigMap resultMap;
                String json;
                // secretKey is checked before uiConfig, and only presence is tested. Either
                // missing argument logs, replies with isSuccess false and leaves authHelper,
                // uiConfig and authState untouched.
                if (!call.hasArgument("secretKey")) {
                    String message = "The required parameter secretKey cannot be empty.";
                    Log.e("AliAuthFlutterPlugin", message);
                    resultMap = new ConfigMap();
                    resultMap.put("isSuccess", false);
                    resultMap.put("message", message);
                    json = resultMap.toJson();
                } else if (!call.hasArgument("uiConfig")) {
                    String message = "The required parameter uiConfig cannot be empty.";
                    Log.e("AliAuthFlutterPlugin", message);
                    resultMap = new ConfigMap();
                    resultMap.put("isSuccess", false);
                    resultMap.put("message", message);
                    json = resultMap.toJson();
                } else {
                    // Success path: the state is reset to 0 and uiConfig is replaced, so a
                    // repeated INIT restyles later pages.
                    plugin.authState = 0;
                    HashMap<String, Object> uiConfigMap = call.argument("uiConfig");
                    plugin.uiConfig = new ConfigMap(uiConfigMap);

                    String secretKey = call.argument("secretKey");
                    if (call.hasArgument("appLogo")) {
                        plugin.logoImagePath = call.argument("appLogo");
                    }
                    // The first listener carries the INIT call and Result; the page flows later
                    // swap in their own listener on this same helper.
                    plugin.authHelper = PhoneNumberAuthHelper.getInstance(plugin.context, new AuthListener(plugin, call, result));
                    plugin.authHelper.setAuthSDKInfo(secretKey);
                    // Logging defaults to on when isDebug is absent; when it is present, its
                    // Boolean value decides.
                    boolean isDebug = true;
                    if (call.hasArgument("isDebug")) {
                        isDebug = !call.hasArgument("isDebug") || (Boolean) call.argument("isDebug");
                    }
                    plugin.authHelper.getReporter().setLoggerEnable(isDebug);
                    resultMap = new ConfigMap();
                    resultMap.put("isSuccess", true);
                    resultMap.put("message", "Set Auth SDK Info Complete.");
                    json = resultMap.toJson();
                }

                // Exactly one reply for each of the three outcomes above.
                result.success(json);
            }
            break;
            case "ALI_AUTH_LOGIN":
            case "ALI_AUTH_FORCE_CHANGE_PASSWORD": {
                // Tokens and page flags are cleared before the new listener is installed, so
                // nothing from a previous flow can pair with tokens from this one. The state then
                // becomes 3 until the 600024 callback builds the page.
                resetAuthState();
                plugin.authHelper.setAuthListener(new AuthListener(plugin, call, result));
                plugin.authState = 3;
                plugin.authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
            }
            break;
            case "ALI_AUTH_FORGET_PASSWORD": {
                resetAuthState();
                plugin.authHelper.setAuthListener(new AuthListener(plugin, call, result));
                // Like the login flows: state 3 holds until "600024" builds the dialog page and
                // moves the flow to 1.
                plugin.authState = 3;
                plugin.authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
            }
            break;
            /* 获取 verify token */
            case "GET_VERIFY_TOKEN": {
                // When INIT has not created the helper, this branch does nothing.
                if (plugin.authHelper != null) {
                    plugin.authHelper.setAuthListener(new AuthListener(plugin, call, result));
                    // State 2 is set before the request so that the 600000 callback for
                    // GET_VERIFY_TOKEN accepts the token.
                    plugin.authState = 2;
                    plugin.authHelper.getVerifyToken(5000);
                }
            }
            break;
            case "QUIT_LOGIN_PAGE": {
                // hideLoginPage does nothing when no page is showing, so the reply is sent either
                // way.
                hideLoginPage();
                result.success(null);
            }
            break;
            default:
                // Unknown method names raise an IllegalArgumentException naming the method instead
                // of replying.
                throw new IllegalArgumentException(Utils.createBuilder("Unknown operation").append(call.method).toString());
        }
    }

    /**
     * One appCode value selects its own button background; every other appCode gets the green one,
     * which is also hard-coded on the forced-change and dialog pages.
     */
    private String getLoginButtonBackground() {
        return Objects.requireNonNull(uiConfig.getString("appCode")).equals("TIANFU") ? "bg_tianfu_login_btn" : "bg_btn_solid_green_radius_4dp";
    }

    /**
     * Side margin for the login button in dp: 16 for the same appCode as the background choice, 36
     * otherwise.
     */
    private int getLoginButtonMargin() {
        return Objects.requireNonNull(uiConfig.getString("appCode")).equals("TIANFU") ? 16 : 36;
    }

    private void hideLoginPage() {
        // The flag is cleared before quitting, so later calls in the same page do nothing; a null
        // helper (before INIT) is also a no-op.
        if (authHelper != null && loginPageShowing) {
            loginPageShowing = false;
            authHelper.quitLoginPage();
        }
    }

    /**
     * authState, rootView and uiConfig are left as they are; each caller sets authState itself
     * right after this.
     */
    private void resetAuthState(){
        phoneToken = "";
        verifyToken = "";
        loginPageShowing = false;
        loginView = null;
    }


    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // Two channels: "ali_auth_flutter" receives calls handled by onMethodCall, and
        // "ali_auth_flutter_callback" carries the click events sent from onClick.
        methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ali_auth_flutter");
        methodChannel.setMethodCallHandler(this);
        callbackChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ali_auth_flutter_callback");
        // The application context is kept, not an activity, and all custom views are created with
        // it.
        context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the incoming handler is removed; callbackChannel, authHelper and the stored state
        // stay as they were.
        methodChannel.setMethodCallHandler(null);
    }

    /**
     * Package-private handle for the incoming channel, assigned in onAttachedToEngine and used in
     * onDetachedFromEngine to unregister the handler.
     */
    MethodChannel methodChannel;
}
