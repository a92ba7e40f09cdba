package com.normetix.ali_auth_flutter;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

/**
 * Click callback of the custom view the plugin registers on the login page (the row of other-login options "llayout_0"/"llayout_1").
 * It does nothing: the clickable views inside carry tags and the plugin itself as their
 * OnClickListener, and AliAuthFlutterPlugin.onClick sends the jump on the callback channel.
 */
class OtherLoginListener implements CustomInterface {
    private final AliAuthFlutterPlugin plugin;

    OtherLoginListener(AliAuthFlutterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(Context context) {
    }
}
