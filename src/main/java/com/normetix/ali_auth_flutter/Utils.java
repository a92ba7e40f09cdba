package com.normetix.ali_auth_flutter;

import android.widget.TextView;

/** Small helpers for the plugin's custom views and messages. */
public final class Utils {
    private Utils() {
    }

    /** Sets the view's text to config[key] (empty when missing) and its size in the given unit. */
    public static void applyText(ConfigMap config, String key, TextView view, int unit, float size) {
        String text = config == null ? null : config.getString(key);
        view.setText(text == null ? "" : text);
        view.setTextSize(unit, size);
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }
}
