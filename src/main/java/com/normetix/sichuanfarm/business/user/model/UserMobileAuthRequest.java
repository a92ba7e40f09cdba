/*
 * Holds the phone number and code for a mobile auth request; regSource is fixed when each object
 * is built, as the tenant code followed by _Android.
 */
package com.normetix.sichuanfarm.business.user.model;

import com.normetix.sichuanfarm.api.ApiConfig;

public class UserMobileAuthRequest {
    public String userLoginPhone = "";
    public String authCode = "";
    public int userFrom = 1;
    public String regSource = ApiConfig.tenantCode + "_Android";
    public String ipAddress = "";
}
