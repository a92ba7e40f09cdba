// Stand-in for lib.ui.statusbar.StatusBarHelper, a status-bar helper no library serves.
package lib.ui.statusbar;

import android.app.Activity;

import com.githang.statusbar.StatusBarCompat;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarCompat.setStatusBarColor(activity, color, false);
    }
}
