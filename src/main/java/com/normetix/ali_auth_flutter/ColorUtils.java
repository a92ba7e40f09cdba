package com.normetix.ali_auth_flutter;

import android.graphics.Color;

/**
 * Colour values from the Flutter uiConfig: a number is taken as ARGB; a string as "#RRGGBB",
 * "#AARRGGBB", a colour name, "0xAARRGGBB" or a decimal ARGB number. Null or unreadable values give
 * black.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(Object value) {
        if (value instanceof Number) {
            return (int) ((Number) value).longValue();
        }
        if (value == null) {
            return Color.BLACK;
        }
        String s = value.toString().trim();
        try {
            if (s.startsWith("0x") || s.startsWith("0X")) {
                return (int) Long.parseLong(s.substring(2), 16);
            }
            if (!s.isEmpty() && (Character.isDigit(s.charAt(0)) || s.charAt(0) == '-')) {
                return (int) Long.parseLong(s);
            }
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
