package com.normetix.ali_auth_flutter;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

/**
 * Click callback of the custom view the plugin registers on the forced-change-password page (view "switch_acc_tv", the btn_verify column).
 * It does nothing: the clickable views inside carry tags and the plugin itself as their
 * OnClickListener, and AliAuthFlutterPlugin.onClick sends the jump on the callback channel.
 */
class SwitchAccountListener implements CustomInterface {
    private final AliAuthFlutterPlugin plugin;

    SwitchAccountListener(AliAuthFlutterPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(Context context) {
    }
}
