/*
 * Validates an ID number in three steps and stops at the first failure. It checks for 17 digits
 * plus a digit or X, then for a real birth date not in the future, then for the weighted check
 * digit.
 */
package com.normetix.sichuanfarm.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit resident identity card number: digits, birth date and the check digit.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    /**
     * "" for a valid number, else why it is not.
     */
    public static String errorMessage(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing, so a month field of 13 is rejected rather than rolled into the next
        // year.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNumber.substring(6, 14));
            if (birthday.after(new Date())) {
                return "身份证号码的出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_DIGITS. For example, a sum of 189 gives 189 % 11 =
        // 2, so the last character must be X; a lower-case x is also accepted.
        if (Character.toUpperCase(idNumber.charAt(17)) != CHECK_DIGITS.charAt(sum % 11)) {
            return "身份证号码校验位错误";
        }
        return "";
    }
}
