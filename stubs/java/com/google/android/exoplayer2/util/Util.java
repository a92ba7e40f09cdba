// Stand-in for com.google.android.exoplayer2.util.Util of ExoPlayer 2 (not served; real playback needs a device's codecs): the members the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Utilities. */
public final class Util {
    /** The library version the user agent names. */
    private static final String LIBRARY_VERSION = "2.9.6";

    private Util() {
    }

    /**
     * A user agent naming the app, its version, the Android release and the library, e.g.
     * "MyApp/1.2 (Linux;Android 9) ExoPlayerLib/2.9.6". An unknown app version is "?".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/" + LIBRARY_VERSION;
    }
}
