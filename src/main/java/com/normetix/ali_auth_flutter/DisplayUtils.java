package com.normetix.ali_auth_flutter;

import android.content.Context;

/** dp to pixel conversion for the plugin's custom views. */
final class DisplayUtils {
    private DisplayUtils() {
    }

    static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
