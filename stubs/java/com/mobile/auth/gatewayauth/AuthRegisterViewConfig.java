// Stand-in for com.mobile.auth.gatewayauth.AuthRegisterViewConfig of the Aliyun number-auth SDK (a
// carrier sign-in service, not served): a custom view to put on the auth page and its click
// callback. The root view id (where the view would be placed) is accepted and not kept.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    private final View view;
    private final CustomInterface customInterface;

    private AuthRegisterViewConfig(Builder builder) {
        this.view = builder.view;
        this.customInterface = builder.customInterface;
    }

    View getView() {
        return view;
    }

    CustomInterface getCustomInterface() {
        return customInterface;
    }

    /** Parts of the auth page a custom view can be placed in. */
    public static final class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 0;
        public static final int ROOT_VIEW_ID_TITLE_BAR = 1;
        public static final int ROOT_VIEW_ID_NUMBER = 2;

        private RootViewId() {
        }
    }

    public static class Builder {
        private View view;
        private CustomInterface customInterface;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
