/*
 * Saves the current user's profile and a device ID in ACache under two fixed keys, and reads them
 * back. On the way in, the profile goes through StringUtil.toString and SecurityUtil.encryptData.
 * On the way out, it goes through decryptData and then a Gson parse. The device ID is wrapped in
 * UserDeviceIDCacheModel and stored without the SecurityUtil step, so getUserDeviceID parses it
 * directly. When nothing is cached, reads fall back to a default model or "".
 */
package com.normetix.sichuanfarm.app.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.normetix.sichuanfarm.app.common.utils.ACache;
import com.normetix.sichuanfarm.app.common.utils.GsonFactory;
import com.normetix.sichuanfarm.app.common.utils.SecurityUtil;
import com.normetix.sichuanfarm.app.common.utils.StringUtil;

public class UserInfoManager {
    public static final String KEY_USER_INFO_CACHE = "key_user_info_cache";

    public static final String KEY_USER_DEVICE_ID_CACHE = "key_user_device_id_cache";

    public static void cacheUserInfo(Context context, UserInfoModel userInfoModel) {
        String cacheString = StringUtil.toString(userInfoModel);
        ACache.get(context).put(KEY_USER_INFO_CACHE, SecurityUtil.encryptData(cacheString));
    }

    /**
     * Blanks the given model in place and then saves it. The cache then holds a cleared profile
     * with userId 0 rather than no entry, so later reads return that blank user, and isGuest
     * treats it as a guest.
     */
    public static void clearUserInfo(Context context, UserInfoModel userInfoModel) {
        userInfoModel.clearUserInfo();
        cacheUserInfo(context, userInfoModel);
    }

    public static void cacheUserDeviceID(Context context, String deviceID){
        String userDeviceCacheString = StringUtil.toString(new UserDeviceIDCacheModel(deviceID));
        ACache.get(context).put(KEY_USER_DEVICE_ID_CACHE, userDeviceCacheString);
    }

    public static String getUserDeviceID(Context context) {
        String deviceString = ACache.get(context).getAsString(KEY_USER_DEVICE_ID_CACHE);
        if (!TextUtils.isEmpty(deviceString)) {
            UserDeviceIDCacheModel userDeviceIDCacheModel = GsonFactory.newGson().fromJson(deviceString, UserDeviceIDCacheModel.class);
            if (userDeviceIDCacheModel != null) {
                return userDeviceIDCacheModel.deviceId;
            }
        }
        return "";
    }

    /**
     * Only a missing or empty entry gets the newInstance defaults. Otherwise the caller receives
     * whatever Gson builds from the decrypted text.
     */
    public static UserInfoModel getUserInfoFromCache(Context context) {
        String infoString = ACache.get(context).getAsString(KEY_USER_INFO_CACHE);
        if (!TextUtils.isEmpty(infoString)) {
            String userInfoString = SecurityUtil.decryptData(infoString);
            return GsonFactory.newGson().fromJson(userInfoString, UserInfoModel.class);
        }
        return UserInfoModel.newInstance();
    }

    public static class UserDeviceIDCacheModel {
        public String deviceId = "";

        public UserDeviceIDCacheModel(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
