package com.normetix.ali_auth_flutter;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

/**
 * Click callback of the custom view the plugin registers on the TIANFU login page (the full-body view with the "tianfu_phone_login" text).
 * It does nothing: the clickable views inside carry tags and the plugin itself as their
 * OnClickListener, and AliAuthFlutterPlugin.onClick sends the jump on the callback channel.
 */
class TianfuListener implements CustomInterface {
    private final AliAuthFlutterPlugin plugin;

    TianfuListener(AliAuthFlutterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(Context context) {
    }
}
