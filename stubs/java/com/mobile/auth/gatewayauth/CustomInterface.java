// Stand-in for com.mobile.auth.gatewayauth.CustomInterface of the Aliyun number-auth SDK (a carrier
// sign-in service, not served): click callback of a custom view registered on the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
