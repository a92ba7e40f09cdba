package com.normetix.sichuanfarm.api;

import com.normetix.sichuanfarm.app.common.utils.SecurityUtil;

/**
 * Tenant codes and the gateway paths of every Retrofit call. The gateway's base URL comes from the
 * setting BASE_URL_SETTING (a system property), which points it at a server on this machine.
 */
public class ApiConfig {
    public static final String BASE_URL_SETTING = "sichuanfarm.api.base.url";
    /**
     * Setting that holds the one-key login SDK secret; one-key login is off while it is empty.
     */
    public static final String AUTH_SDK_INFO_SETTING = "sichuanfarm.auth.sdk.info";

    public static String tenantCode = "SICHUAN";
    public static String APP_CODE = tenantCode;
    public static String defaultAvatar = "";
    public static String currentUserAgent = System.getProperty(AUTH_SDK_INFO_SETTING, "");

    private static final int STORE_ID = 1;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, "http://localhost:8780/");
    }

    /**
     * The gateway path of a method, relative to the base URL: gateway/{method}/{version}.
     */
    public static String buildPostUrl(String apiMethod, String version) {
        return "gateway/" + apiMethod + "/" + version;
    }

    /**
     * The same path with a timestamp and a signature over the HTTP method, gateway method, version
     * and timestamp, keyed by the app code: gateway/{method}/{version}/{timestamp}/{sign}.
     */
    public static String buildSignedUrl(String apiMethod, String httpMethod, String version) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        return buildPostUrl(apiMethod, version) + "/" + timestamp + "/" + sign(httpMethod, apiMethod, version, timestamp);
    }

    public static String sign(String httpMethod, String apiMethod, String version, String timestamp) {
        try {
            return SecurityUtil.SHA1(httpMethod + "&" + apiMethod + "&" + version + "&" + timestamp + "&" + APP_CODE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sent as signCode with an auth code request: the tenant whose message template is used.
     */
    public static Object getCustomData() {
        return tenantCode;
    }

    public static int getStoreId() {
        return STORE_ID;
    }

    public static String getUserProtocolUrl() {
        return getBaseUrl() + "protocol/user.html";
    }

    public static String getPrivacyPolicyUrl() {
        return getBaseUrl() + "protocol/privacy.html";
    }

    public static String getAvatarUrl(int userId) {
        return getBaseUrl() + "avatar/" + userId;
    }
}
