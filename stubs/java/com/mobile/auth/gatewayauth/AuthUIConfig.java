// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig of the Aliyun number-auth SDK (a carrier
// sign-in service, not served): the look of the auth page. The stand-in draws no page, so the
// Builder accepts every setter the app calls and keeps nothing.
package com.mobile.auth.gatewayauth;

/**
 * create() returns a new, empty AuthUIConfig on each call, and the class has no getters, so
 * nothing set on the Builder can be read back.
 */
public class AuthUIConfig {
    private AuthUIConfig() {
    }

    public static class Builder {
        public Builder setAppPrivacyOne(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            return this;
        }

        public Builder setPrivacyBefore(String a) {
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int a) {
            return this;
        }

        public Builder setPrivacyMargin(int a) {
            return this;
        }

        public Builder setProtocolGravity(int a) {
            return this;
        }

        public Builder setCheckboxHidden(boolean a) {
            return this;
        }

        public Builder setWebNavColor(int a) {
            return this;
        }

        public Builder setWebNavTextColor(int a) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String a) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String a) {
            return this;
        }

        public Builder setStatusBarColor(int a) {
            return this;
        }

        public Builder setLightColor(boolean a) {
            return this;
        }

        public Builder setNavColor(int a) {
            return this;
        }

        public Builder setNavText(String a) {
            return this;
        }

        public Builder setNavTextColor(int a) {
            return this;
        }

        public Builder setNavTextSize(int a) {
            return this;
        }

        public Builder setNavTextSizeDp(int a) {
            return this;
        }

        public Builder setNavReturnImgPath(String a) {
            return this;
        }

        public Builder setNavReturnImgHeight(int a) {
            return this;
        }

        public Builder setLogoImgPath(String a) {
            return this;
        }

        public Builder setLogoWidth(int a) {
            return this;
        }

        public Builder setLogoHeight(int a) {
            return this;
        }

        public Builder setLogoOffsetY(int a) {
            return this;
        }

        public Builder setLogoHidden(boolean a) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String a) {
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int a) {
            return this;
        }

        public Builder setLogBtnText(String a) {
            return this;
        }

        public Builder setLogBtnTextColor(int a) {
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            return this;
        }

        public Builder setLogBtnTextSizeDp(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int a) {
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            return this;
        }

        public Builder setLogBtnWidth(int a) {
            return this;
        }

        public Builder setAuthPageActIn(String a, String b) {
            return this;
        }

        public Builder setAuthPageActOut(String a, String b) {
            return this;
        }

        public Builder setScreenOrientation(int a) {
            return this;
        }

        public Builder setNumberColor(int a) {
            return this;
        }

        public Builder setNumberSize(int a) {
            return this;
        }

        public Builder setNumberSizeDp(int a) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int a) {
            return this;
        }

        public Builder setSloganText(String a) {
            return this;
        }

        public Builder setSloganTextSize(int a) {
            return this;
        }

        public Builder setSloganTextSizeDp(int a) {
            return this;
        }

        public Builder setSloganOffsetY(int a) {
            return this;
        }

        public Builder setSloganTextColor(int a) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean a) {
            return this;
        }

        public Builder setDialogWidth(int a) {
            return this;
        }

        public Builder setDialogHeight(int a) {
            return this;
        }

        public Builder setDialogBottom(boolean a) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
