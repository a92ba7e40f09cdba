// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener of the Aliyun number-auth SDK (a
// carrier sign-in service, not served): receives every helper answer as a JSON string of a TokenRet
// ({"code":..., "msg":..., "token":...}), on the main Looper.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
