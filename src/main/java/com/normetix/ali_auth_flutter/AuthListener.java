package com.normetix.ali_auth_flutter;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;

/**
 * Number-auth listener bound to one Flutter call: every SDK answer, success or failure, is parsed
 * into a TokenRet and handed to the plugin's handleTokenResult with that call and its result.
 */
class AuthListener implements TokenResultListener {
    private final AliAuthFlutterPlugin plugin;
    private final MethodCall call;
    private final Result result;

    AuthListener(AliAuthFlutterPlugin plugin, MethodCall call, Result result) {
        this.plugin = plugin;
        this.call = call;
        this.result = result;
    }

    @Override
    public void onTokenSuccess(String ret) {
        handle(ret);
    }

    @Override
    public void onTokenFailed(String ret) {
        handle(ret);
    }

    private void handle(String ret) {
        TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);
        if (tokenRet != null && tokenRet.getCode() != null) {
            AliAuthFlutterPlugin.handleTokenResult(plugin, call, result, tokenRet);
        }
    }
}
