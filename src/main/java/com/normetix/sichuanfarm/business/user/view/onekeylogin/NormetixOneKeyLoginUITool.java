/*
 * Drives the phone-number authentication SDK through one shared instance: init builds a single
 * token listener, registers it with PhoneNumberAuthHelper and starts an environment check, and the
 * entry points getMobile, getMobileAndUserId and verifyForNewPwd each pick one of three page
 * layouts and request a login token. Every result comes back through that one listener, which
 * tells the flows apart only by the boolean flags on the instance. Each flow sets its flag before
 * requesting a token and clears it once the token is used. The full-screen and change-password
 * flows chain two requests, a login token then a verify token, and hand both to
 * OneKeyVerifyPresenter. Failures either open code login or post an RxBus event, and the custom
 * views built here send taps back to onClick by their tags.
 */
package com.normetix.sichuanfarm.business.user.view.onekeylogin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.utils.ValueUtil;
import com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyPresenter;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.navigation.router.Navigator;
import com.alibaba.fastjson.JSON;

public class NormetixOneKeyLoginUITool implements View.OnClickListener {
    /**
     * Null until the first init call; getMobileAndUserId uses that null to decide whether to run
     * init, and getVerifyToken and quitOneKeyLoginView do nothing while it is null.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    /**
     * Replaced on every init call, so the goLoginEntryWhenFailed it captured is the one passed by
     * the latest entry point.
     */
    private TokenResultListener mTokenListener;

    /**
     * Login token kept between the two requests of getMobileAndUserId and passed later together
     * with the verify token; getMobile also stores its single token here.
     */
    private String phoneToken;

    /**
     * True while getMobileAndUserId waits for its first (login) token; cleared when that token
     * arrives, so the next success code is read as the verify token.
     */
    private boolean getPhoneToken = false;
    /**
     * Set by getMobile so the next success code is handed over as a phone-only token;
     * onTokenSuccess checks it before every other flag.
     */
    private boolean isOnlyGetPhone = false;
    /**
     * Set by getVerifyToken; onTokenSuccess checks it second, right after isOnlyGetPhone.
     */
    private boolean isOnlyGetVerifyToken = false;

    /**
     * Marks the change-password flow as running, from verifyForNewPwd until its second token is
     * used or a failure ends it.
     */
    private boolean verifyForSetNewPwd = false;
    /**
     * Set on a passed environment check, or directly by getMobileAndUserId when the helper already
     * exists; no line here sets it back to false, so it stays true for the rest of the shared
     * instance's life.
     */
    private boolean isCheckSuccess = false;

    /**
     * Inside the change-password flow, true while the login token is awaited and false while the
     * verify token is awaited; it also stops a later check result from opening the page a second
     * time.
     */
    private boolean getVerifyForPwd = false;
    /**
     * Login token of the change-password flow, held until the verify token arrives and both go to
     * fetchUserInfoByToken.
     */
    private String verifyForPwdAccessToken = "";


    /**
     * Falls back to the application when no activity is on top, so resource lookups in the
     * configure methods still have a context.
     */
    private Context getContext() {
        return AppManager.getTopActivity() == null ? AppManager.getAppComponent().getApplication() : AppManager.getTopActivity();
    }
    /**
     * Null when the top activity is missing or not a BaseActivity; callers then skip showing or
     * dismissing the progress text.
     */
    private BaseActivity getCurrentActivity() {
        return AppManager.getTopActivity() instanceof BaseActivity ? (BaseActivity) AppManager.getTopActivity() : null;
    }

    /**
     * Custom views handed to the SDK; each is rebuilt by its init method every time the matching
     * page is configured, so a view still attached to an earlier page is not reused.
     */
    protected RelativeLayout root;
    protected LinearLayout llayoutVerify;
    protected Button btnCode;

    private static NormetixOneKeyLoginUITool tool;

    /**
     * Creates the single shared instance on first use; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static NormetixOneKeyLoginUITool getDefault() {
        if (tool == null) {
            synchronized (NormetixOneKeyLoginUITool.class) {
                if (tool == null) {
                    tool = new NormetixOneKeyLoginUITool();
                }
            }
        }
        return tool;
    }

    /**
     * Full-screen page used by getMobileAndUserId: a fresh overlay holding the other-way link is
     * registered as the body view, then the page style is set; the page itself opens on the
     * getLoginToken call that follows.
     */
    private void configLoginTokenPort() {
        int screenOrientation;
        initDynamicView();
        // Clearing both kinds of registered views first keeps a view from a previously configured
        // page out of this one; each configure method starts with this same pair.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        // The empty CustomInterface leaves tap handling to the views themselves, which reach
        // onClick through their tags.
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv",
                new AuthRegisterViewConfig.Builder()
                        .setView(root)
                        .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                            }
                        })
                        .build());
        // Only API 26 exactly takes this branch; that release refuses a fixed orientation for
        // translucent activities, and BEHIND takes the orientation of the activity below instead.
        // Both older and newer levels get sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(getContext().getResources().getString(R.string.login_user_agreement), ApiConfig.getUserProtocolUrl())
                .setAppPrivacyTwo(getContext().getResources().getString(R.string.login_privacy_policy), ApiConfig.getPrivacyPolicyUrl())
                .setAppPrivacyColor(getContext().getResources().getColor(R.color.gray_text),
                        getContext().getResources().getColor(R.color.colorPrimary))
                .setPrivacyState(false)
                .setPrivacyBefore(getContext().getResources().getString(R.string.login_privacy_before))
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY_B(62)
                .setPrivacyMargin(38)
                .setProtocolGravity(Gravity.START)
                .setCheckboxHidden(true)//设置协议按钮是否隐藏，默认不隐藏
                .setWebNavColor(getContext().getResources().getColor(R.color.light_background))
                .setWebNavTextColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setStatusBarColor(getContext().getResources().getColor(R.color.light_background))
                .setLightColor(true)
                .setNavColor(getContext().getResources().getColor(R.color.light_background))
                .setNavText("")
                .setNavTextColor(getContext().getResources().getColor(R.color.nav_title_text))
                .setNavReturnImgPath("ic_actionbar_back") //导航返回按钮图标
                .setLogoImgPath("ic_launcher")
                .setLogoWidth(82)
                .setLogoHeight(82)
                .setLogoOffsetY(24)
                .setLogBtnBackgroundPath("bg_btn_solid_green_radius_4dp")
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnText(getContext().getResources().getString(R.string.login_one_key))
                .setLogBtnTextSize(16)
                .setLogBtnOffsetY_B(262)
                .setLogBtnHeight(44)
                .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                .setScreenOrientation(screenOrientation)
                .setNumberColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setNumberSize(24)
                .setNumFieldOffsetY_B(354)
                .setSloganTextSize(12)
                .setSloganOffsetY(104)
                .setSloganTextColor(getContext().getResources().getColor(R.color.transparent_default))
                .setSwitchAccHidden(true)
                .create());
    }

    /**
     * Dialog used by getMobile, sized from the screen, with btnCode registered under the confirm
     * button; btnCode gets no click listener in this class.
     */
    private void configLoginTokenPortDialog() {
        int screenOrientation;
        initButtonCode();
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        int width = UIUtil.getDisplayWidth(getContext());
        int height = UIUtil.getDisplayHeight(getContext());
        // The box is the screen width less 72 dp and half the screen height, both turned into dp
        // for the SDK; e.g. on a 1080×2160 px screen with 3 px per dp, (1080 − 216) px gives 288
        // dp wide and 1080 px gives 360 dp high, and the login button reuses the 288 dp width.
        int authBoxWidthDp = ValueUtil.px2dp(getContext(), width - UIUtil.dip2pixel(getContext(), 72f));
        int authBoxHeightDp = ValueUtil.px2dp(getContext(), height * 0.5f);
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv",
                new AuthRegisterViewConfig.Builder()
                        .setView(btnCode)
                        .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                            }
                        })
                        .build());
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(getContext().getResources().getString(R.string.login_user_agreement), ApiConfig.getUserProtocolUrl())
                .setAppPrivacyTwo(getContext().getResources().getString(R.string.login_privacy_policy), ApiConfig.getPrivacyPolicyUrl())
                .setAppPrivacyColor(getContext().getResources().getColor(R.color.gray_text),
                        getContext().getResources().getColor(R.color.privacy_link))
                .setPrivacyState(false)
                .setPrivacyBefore(getContext().getResources().getString(R.string.login_privacy_before_dialog))
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY_B(24)
                .setPrivacyMargin(24)
                .setCheckboxHidden(true)//设置协议按钮是否隐藏，默认不隐藏
                .setWebNavColor(getContext().getResources().getColor(R.color.light_background))
                .setWebNavTextColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setStatusBarColor(getContext().getResources().getColor(R.color.light_background))
                .setLightColor(true)
                .setNavColor(getContext().getResources().getColor(R.color.light_background))
                .setNavText(getContext().getResources().getString(R.string.login_dialog_title))
                .setNavTextSize(18)
                .setNavTextColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setNavReturnImgPath("icon_one_key_login_back") //导航返回按钮图标
                .setNavReturnImgHeight(24)
                .setLogBtnWidth(authBoxWidthDp)
                .setLogBtnMarginLeftAndRight(24)
                .setLogBtnOffsetY(100)
                .setLogBtnHeight(44)
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("bg_btn_solid_green_radius_4dp")
                .setLogBtnText(getContext().getResources().getString(R.string.login_confirm_number))
                .setLogoHidden(true)
                .setSloganText(getContext().getResources().getString(R.string.login_dialog_slogan))
                .setSloganOffsetY((authBoxHeightDp / 2) - 100)
                .setSloganTextSize(14)
                .setSloganTextColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setSloganOffsetY(8)
                .setSwitchAccHidden(true)
                .setNumberSize(24)
                .setNumberColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setNumFieldOffsetY(56)
                .setDialogWidth(authBoxWidthDp)
                .setDialogHeight(authBoxHeightDp)
                .setDialogBottom(false)//设置授权弹窗底部与屏幕底部对齐，默认居中对齐
                .setScreenOrientation(screenOrientation)
                .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                .create());
    }

    /**
     * Page for verifyForNewPwd: registers a column with a title, a button that leaves for the
     * password page and a hint, then sets a full-screen style whose confirm button asks the user
     * to confirm the number.
     */
    private void configVerifyForNewPwdView() {
        int screenOrientation;
        initVerifyDynamicView();
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv",
                new AuthRegisterViewConfig.Builder()
                        .setView(llayoutVerify)
                        .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                            }
                        })
                        .build());
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(getContext().getResources().getString(R.string.login_user_agreement), ApiConfig.getUserProtocolUrl())
                .setAppPrivacyTwo(getContext().getResources().getString(R.string.login_privacy_policy), ApiConfig.getPrivacyPolicyUrl())
                .setAppPrivacyColor(getContext().getResources().getColor(R.color.gray_text),
                        getContext().getResources().getColor(R.color.privacy_link))
                .setPrivacyState(false)
                .setPrivacyBefore(getContext().getResources().getString(R.string.login_privacy_before))
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY_B(40)
                .setPrivacyMargin(46)
                .setCheckboxHidden(true)//设置协议按钮是否隐藏，默认不隐藏
                .setWebNavColor(getContext().getResources().getColor(R.color.light_background))
                .setWebNavTextColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setStatusBarColor(getContext().getResources().getColor(R.color.light_background))
                .setLightColor(true)
                .setNavColor(getContext().getResources().getColor(R.color.light_background))
                .setNavText("修改登录密码")
                .setNavTextColor(getContext().getResources().getColor(R.color.nav_title_text))
                .setNavTextSize(18)
                .setNavReturnImgPath("icon_one_key_login_back") //导航返回按钮图标
                .setLogoImgPath("icon_app_logo")
                .setLogoWidth(72)
                .setLogoHeight(72)
                .setLogoOffsetY(24)
                .setLogBtnBackgroundPath("bg_btn_solid_green_radius_4dp")
                .setLogBtnMarginLeftAndRight(36)
                .setLogBtnText(getContext().getResources().getString(R.string.login_confirm_number))
                .setLogBtnTextSize(16)
                .setLogBtnOffsetY(244)
                .setAuthPageActIn("activity_bottom_in", "activity_bottom_out")
                .setAuthPageActOut("activity_bottom_in", "activity_bottom_out")
                .setScreenOrientation(screenOrientation)
                .setNumberColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setNumberSize(24)
                .setNumFieldOffsetY(144)
                .setSloganTextSize(14)
                .setSloganOffsetY(104)
                .setSloganTextColor(getContext().getResources().getColor(R.color.primary_text_dark))
                .setSwitchAccHidden(true)
                .create());
    }

    /**
     * Builds the listener that drives every flow, registers it and starts the environment check,
     * whose result arrives as code 600024 on onTokenSuccess. goLoginEntryWhenFailed is captured
     * here and decides what onTokenFailed does.
     */
    private void init(final boolean goLoginEntryWhenFailed) {
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                TokenRet tokenRet = null;
                try {
                    tokenRet = JSON.parseObject(ret, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that fails to parse leaves tokenRet null and ends the callback with
                // nothing done; code 600001 ends it the same way.
                if (tokenRet == null || "600001".equals(tokenRet.getCode())) {
                    return;
                }
                // Code 600024 marks the check as passed. It opens a page, with a 5000 ms timeout,
                // only for a flow still waiting on the check: verifyForNewPwd's page, or
                // getMobileAndUserId's full-screen page. getMobile opens its page itself.
                if (tokenRet != null && "600024".equals(tokenRet.getCode())) {
                    isCheckSuccess = true;
                    // The password flow is tested before getPhoneToken, so it wins when both are
                    // set; the getVerifyForPwd test keeps a repeated check result from reopening a
                    // page whose token is still pending.
                    if (verifyForSetNewPwd && !getVerifyForPwd) {
                        getVerifyForPwd = true;
                        configVerifyForNewPwdView();
                        // The page opens over the current top activity, and the request waits up
                        // to 5000 ms.
                        mAlicomAuthHelper.getLoginToken(AppManager.getTopActivity(), 5000);
                    } else if (getPhoneToken) {
                        configLoginTokenPort();
                        mAlicomAuthHelper.getLoginToken(AppManager.getTopActivity(), 5000);
                    }
                }
                if (tokenRet != null && "600001".equals(tokenRet.getCode())) {
                }
                // 600000 carries a token; the flags below decide which request it answers, in this
                // order: isOnlyGetPhone, isOnlyGetVerifyToken, change-password, then
                // getMobileAndUserId.
                if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                    if (isOnlyGetPhone) {
                        phoneToken = tokenRet.getToken();
                        // isOnlyGetPhone is still true at this point, so the presenter is told
                        // this is the phone-only case, with an empty verify token.
                        OneKeyVerifyPresenter.getInstance().fetchUserInfo(phoneToken, "", isOnlyGetPhone);
                        mAlicomAuthHelper.hideLoginLoading();
                        isOnlyGetPhone = false;
                    } else if (isOnlyGetVerifyToken) {
                        String verifyToken = tokenRet.getToken();
                        // Runs on the UI thread because it dismisses the activity's progress text.
                        // verifyToken is copied into a local so the Runnable can capture it.
                        AppManager.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OneKeyVerifyPresenter.getInstance().postVerifyToken(verifyToken);
                                mAlicomAuthHelper.hideLoginLoading();
                                isOnlyGetVerifyToken = false;
                                BaseActivity activity = getCurrentActivity();
                                if (activity != null) {
                                    activity.dismissProgressText();
                                }
                            }
                        });

                    } else {
                        // Both chained flows work alike: on the first token the flag is still
                        // true, so the token is stored, the flag cleared and getVerifyToken below
                        // asks for a second one; when that arrives the flag is false, so the
                        // branch hands both tokens to the presenter and returns.
                        if (verifyForSetNewPwd) {
                            if (!getVerifyForPwd) {
                                // verifyForPwdAccessToken is the login token from the first round;
                                // the token in hand now is the verify token.
                                OneKeyVerifyPresenter.getInstance().fetchUserInfoByToken(verifyForPwdAccessToken, tokenRet.getToken());
                                mAlicomAuthHelper.hideLoginLoading();
                                verifyForSetNewPwd = false;
                                // The page stays open through both requests and is closed here,
                                // once both tokens have been passed on.
                                quitOneKeyLoginView();
                                return;
                            } else {
                                verifyForPwdAccessToken = tokenRet.getToken();
                                getVerifyForPwd = false;
                            }
                        } else {
                            if (!getPhoneToken) {
                                // phoneToken is the login token from the first round, and
                                // isOnlyGetPhone is false on this path.
                                OneKeyVerifyPresenter.getInstance().fetchUserInfo(phoneToken, tokenRet.getToken(), isOnlyGetPhone);
                                BaseActivity activity = getCurrentActivity();
                                if (activity != null) {
                                    activity.dismissProgressText();
                                }
                                return;
                            } else {
                                phoneToken = tokenRet.getToken();
                                getPhoneToken = false;
                            }
                        }
                        // Reached only after a first token has been stored; the reply comes back
                        // as another 600000 and falls into the return branches above.
                        mAlicomAuthHelper.getVerifyToken(5000);
                    }
                }
            }

            @Override
            public void onTokenFailed(final String ret) {
                // Hiding the SDK loading, navigating and posting the event all run on the top
                // activity's UI thread.
                AppManager.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAlicomAuthHelper.hideLoginLoading();
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tokenRet != null) {
                            String errorCode = tokenRet.getCode();
                            // Any code other than 700000 is acted on: entry points that passed
                            // true open code login, while the change-password flow, which passed
                            // false, posts one_key_init_failed and ends itself; 700000 only hides
                            // the loading.
                            if (!errorCode.equals("700000") && goLoginEntryWhenFailed) {
                                Navigator.navigate(getContext(), "login_with_auth_code");
                            } else if (!errorCode.equals("700000") && verifyForSetNewPwd) {
                                RxBus.getDefault().post("one_key_init_failed", "one_key_init_failed");
                                verifyForSetNewPwd = false;
                            }
                        }
                    }
                });
            }

        };
        // If getInstance hands back an instance made by an earlier call, setAuthListener still
        // installs this init's listener and so its goLoginEntryWhenFailed.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(AppManager.getAppComponent().getApplication(), mTokenListener);
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        mAlicomAuthHelper.setLoggerEnable(true);
        mAlicomAuthHelper.setAuthSDKInfo(ApiConfig.currentUserAgent);
        // Starts the check for the login service; its result reaches onTokenSuccess as 600024,
        // which opens the page for any flow already waiting on it.
        mAlicomAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }


    /**
     * Builds the full-width 44 dp gray button with 24 dp side margins, placed 160 dp down inside
     * the dialog body and labeled for using another number.
     */
    private void initButtonCode() {
        btnCode = new Button(getContext());

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2pixel(getContext(), 44f));
        buttonParams.leftMargin = UIUtil.dip2pixel(getContext(), 24f);
        buttonParams.rightMargin = UIUtil.dip2pixel(getContext(), 24f);
        buttonParams.topMargin = UIUtil.dip2pixel(getContext(), 160f);
        btnCode.setLayoutParams(buttonParams);
        btnCode.setGravity(Gravity.CENTER);
        btnCode.setText(getContext().getResources().getString(R.string.login_other_number));
        btnCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnCode.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        Drawable buttonBgDrawable = getContext().getResources().getDrawable(R.drawable.bg_btn_solid_gray_radius_4dp);
        btnCode.setBackground(buttonBgDrawable);

        // Removing the state list animator drops the default Material button elevation, so the
        // flat background shows no shadow; the method exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnCode.setStateListAnimator(null);
        }
        btnCode.setEnabled(true);
    }

    /**
     * Overlay filling the body that holds only the other-way link, centered 228 dp above the
     * bottom; its tag login_other makes onClick open code login.
     */
    private void initDynamicView() {
        root = new RelativeLayout(getContext());
        LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParam);

        TextView otherLoginText = new TextView(getContext());
        otherLoginText.setTag("login_other");
        otherLoginText.setOnClickListener(this);
        RelativeLayout.LayoutParams otherLoginTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLoginTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLoginTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginTextParams.bottomMargin = UIUtil.dip2pixel(getContext(), 228f);
        otherLoginText.setLayoutParams(otherLoginTextParams);
        otherLoginText.setText(getContext().getResources().getString(R.string.login_other_way));
        otherLoginText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        otherLoginText.setTextColor(getContext().getResources().getColor(R.color.other_login_text));
        root.addView(otherLoginText);
    }

    /**
     * Column 36 dp in from each side and 198 dp from the top: a bold title, a button 96 dp below
     * it tagged btn_verify, and a hint 48 dp below the button; they are added in that order, which
     * is also their order on screen.
     */
    private void initVerifyDynamicView() {

        llayoutVerify = new LinearLayout(getContext());
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        columnParams.leftMargin = UIUtil.dip2pixel(getContext(), 36f);
        columnParams.rightMargin = UIUtil.dip2pixel(getContext(), 36f);
        columnParams.topMargin = UIUtil.dip2pixel(getContext(), 198f);
        llayoutVerify.setLayoutParams(columnParams);
        llayoutVerify.setOrientation(LinearLayout.VERTICAL);
        llayoutVerify.setGravity(Gravity.CENTER_HORIZONTAL);


        TextView verifyTextView = new TextView(getContext());
        LinearLayout.LayoutParams verifyTextViewLayoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        verifyTextView.setLayoutParams(verifyTextViewLayoutParams);
        verifyTextView.setText(getContext().getResources().getString(R.string.login_verify_title));
        verifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        verifyTextView.setTextColor(getContext().getResources().getColor(R.color.primary_text_dark));
        verifyTextView.setTypeface(Typeface.DEFAULT_BOLD);
        verifyTextView.setGravity(Gravity.CENTER);


        Button btnVerifyCode = new Button(getContext());

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, ValueUtil.dp2px(getContext(), 44f));
        buttonParams.topMargin = ValueUtil.dp2px(getContext(), 96f);
        btnVerifyCode.setLayoutParams(buttonParams);
        btnVerifyCode.setGravity(Gravity.CENTER);
        btnVerifyCode.setText(getContext().getResources().getString(R.string.login_other_number));
        btnVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnVerifyCode.setTypeface(Typeface.DEFAULT_BOLD);
        btnVerifyCode.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        Drawable buttonBgDrawable = getContext().getResources().getDrawable(R.drawable.bg_btn_solid_gray_radius_4dp);
        btnVerifyCode.setBackground(buttonBgDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnVerifyCode.setStateListAnimator(null);
        }
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setTag("btn_verify");
        btnVerifyCode.setOnClickListener(this);


        TextView verifyBottomTextView = new TextView(getContext());
        LinearLayout.LayoutParams verifyBottomTextViewParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        verifyBottomTextViewParams.topMargin = ValueUtil.dp2px(getContext(), 48f);
        verifyBottomTextView.setLayoutParams(verifyBottomTextViewParams);
        verifyBottomTextView.setText(getContext().getResources().getString(R.string.one_key_verify_hint));
        verifyBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        verifyBottomTextView.setTextColor(getContext().getResources().getColor(R.color.verify_hint_text));
        verifyBottomTextView.setTypeface(Typeface.DEFAULT_BOLD);
        verifyBottomTextView.setGravity(Gravity.CENTER);
        // Adds 8 px between lines, while the multiplier of 1 keeps the normal line height.
        verifyBottomTextView.setLineSpacing(8f, 1);

        llayoutVerify.addView(verifyTextView);
        llayoutVerify.addView(btnVerifyCode);
        llayoutVerify.addView(verifyBottomTextView);
    }

    /**
     * Shows the progress text, reruns init with the code-login fallback, then opens the dialog
     * only if isCheckSuccess is already true when init returns; otherwise it posts
     * one_key_init_failed, and the check that init just started opens no page for this flow,
     * because onTokenSuccess never tests isOnlyGetPhone on 600024.
     */
    public void getMobile() {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.showProgressText(activity.getResources().getString(R.string.one_key_login_progress), false);
        }

        init(true);
        if (isCheckSuccess) {
            isOnlyGetPhone = true;
            configLoginTokenPortDialog();
            mAlicomAuthHelper.getLoginToken(AppManager.getTopActivity(), 5000);
        } else {
            RxBus.getDefault().post("one_key_init_failed", "one_key_init_failed");
        }
    }

    /**
     * Full-screen login chained into two tokens. With no helper yet, init runs and the page opens
     * from the check callback; with a helper, the check is taken as passed and the page opens at
     * once. getPhoneToken is set before either path so the first token is kept as phoneToken.
     */
    public void getMobileAndUserId() {

        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.showProgressText(activity.getResources().getString(R.string.one_key_login_progress), false);
        }
        getPhoneToken = true;
        //判断是否为空
        if (mAlicomAuthHelper == null) {
            init(true);
        } else {
            isCheckSuccess = true;
            configLoginTokenPort();
            mAlicomAuthHelper.getLoginToken(AppManager.getTopActivity(), 5000);
        }
    }

    /**
     * Requests only a verify token; without a helper from an earlier init nothing happens, and the
     * reply path dismisses the progress text if the top activity shows one.
     */
    public void getVerifyToken() {
        if (mAlicomAuthHelper != null) {
            isOnlyGetVerifyToken = true;
            mAlicomAuthHelper.getVerifyToken(5000);
        }
    }

    @Override
    public void onClick(View v) {
        // Both tags come from views built in this class: login_other from the full-screen overlay,
        // btn_verify from the change-password column; btn_verify closes the auth page before
        // posting its event.
        if (v.getTag().equals("login_other")) {
            Navigator.navigate(getContext(), "login_with_auth_code");
        } else if (v.getTag().equals("btn_verify")) {
            quitOneKeyLoginView();
            RxBus.getDefault().post("one_key_modify_to_update_pwd", "one_key_modify_to_update_pwd");

        }
    }

    /**
     * Every getLoginToken call in this class happens with isCheckSuccess already true, so before a
     * passed check no SDK page has been opened and there is nothing to close.
     */
    public void quitOneKeyLoginView() {
        if (mAlicomAuthHelper != null && isCheckSuccess) {
            mAlicomAuthHelper.quitLoginPage();
        }
    }

    /**
     * Starts the change-password flow with init(false), so failures post one_key_init_failed
     * instead of opening code login. The page opens now if a check already passed, or later from
     * the 600024 callback, which sees verifyForSetNewPwd set and getVerifyForPwd still false.
     */
    public void verifyForNewPwd() {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.showProgressText(activity.getResources().getString(R.string.one_key_login_progress), false);
        }

        init(false);
        verifyForSetNewPwd = true;
        if (isCheckSuccess) {
            getVerifyForPwd = true;
            configVerifyForNewPwdView();
            mAlicomAuthHelper.getLoginToken(AppManager.getTopActivity(), 5000);
        }
    }
}
