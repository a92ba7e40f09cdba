package com.normetix.sichuanfarm.app.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
    /**
     * The application's label, or null when it has none.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
