/*
 * Static text checks and JSON rendering; the two patterns are compiled once and shared, and every
 * check returns false on null input instead of throwing.
 */
package com.normetix.sichuanfarm.app.common.utils;

import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Anchored at both ends: a 1, then a digit 3 to 9, then nine more digits. So 13800138000
     * passes, while 12800138000 and a 12-digit string fail.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isNullOrEmpty(String text) {
        // Because of trim, a string of only spaces or tabs also counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * The JSON form that GsonFactory.newGson() reads back.
     */
    public static String toString(Object object) {
        return GsonFactory.newGson().toJson(object);
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    public static boolean isContainChinese(String text) {
        // find rather than matches, so a single character in U+4E00 to U+9FA5 anywhere in the text
        // is enough.
        return text != null && CHINESE.matcher(text).find();
    }
}
