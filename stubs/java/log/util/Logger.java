// Stand-in for the app's static logger, which the sources call under four names (log.util,
// logging.core, tools.log, kit.logging); no library serves it. Writes to android.util.Log.
package log.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Normetix";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(Throwable throwable, String message) {
        Log.d(TAG, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
