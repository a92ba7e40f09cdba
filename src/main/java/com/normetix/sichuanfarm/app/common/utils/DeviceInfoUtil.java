package com.normetix.sichuanfarm.app.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normetix.sichuanfarm.app.base.model.UserInfoManager;

import java.util.UUID;

/**
 * A stable id for this installation, made once and kept in the device-id cache.
 */
public class DeviceInfoUtil {
    private final Context context;

    public DeviceInfoUtil(Context context) {
        this.context = context;
    }

    public UUID getDeviceUuid() {
        String deviceId = UserInfoManager.getUserDeviceID(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            UserInfoManager.cacheUserDeviceID(context, deviceId);
        }
        return UUID.fromString(deviceId);
    }
}
