/*
 * Maps the tenant code held in the static ApiConfig.tenantCode to one of the TYPE_ constants and
 * tells whether the tenant belongs to a shared group. getAppType compares the code for exact,
 * case-sensitive equality along a fixed chain and returns the constant whose text matches, or an
 * empty string when none does. isNgOnlineType instead mixes exact matches for four codes with
 * prefix matches for the rest. As a result, a code such as SICHUAN_TEST counts as a group member
 * even though getAppType returns an empty string for it. Both methods read tenantCode on every
 * call, and a null code throws NullPointerException from the first comparison.
 */
package com.normetix.sichuanfarm.app.base.model;

import com.normetix.sichuanfarm.api.ApiConfig;

/**
 * 根据租户代码区分应用类型的类
 */

public class AppTypeModel {
    public static String TYPE_YUNY = "YuNY";
    public static String TYPE_ZHENY = "ZheNY";
    public static String TYPE_NGONLINE = "Ngonline";
    public static String TYPE_WNY = "WNY";
    public static String TYPE_XNY = "XNY";
    public static String TYPE_LANMEI = "Lanmei";
    public static String TYPE_LANMAI_CAMBODIA = "Lanmei_Cambodia";
    public static String TYPE_JILINNY = "JNY";
    public static String TYPE_GUANGDONG = "GUANGDONG";
    public static String TYPE_HEBEINY = "HEBEI";
    public static String TYPE_LONGJIANGNY = "HEILONGJIANG";
    public static String TYPE_SHANXINY = "SHANXI";
    public static String TYPE_SICHUANNY = "SICHUAN";
    public static String TYPE_GUANGXI = "GUANGXI";
    public static String TYPE_GANSU = "GANSU";
    public static String TYPE_LPTRAINING = "LPTRAINING";
    public static String TYPE_GUIZHOU = "GUIZHOU";
    public static String TYPE_QHZN = "QHZN";
    public static String TYPE_SCIENCE = "SCIENCE";
    public static String TYPE_HUBEI = "HUBEI";
    public static String TYPE_LEAGUE_OF_SISUAN = "CHUANALLIANCE";
    public static String TYPE_VILLAGE = "NormetixVillage";


    public static String getAppType() {
        // Each test is an exact match against a distinct literal, so the order of the chain does
        // not change the result. A code outside the list, or one that differs only in case such as
        // "sichuan", falls through to the empty string.
        if (ApiConfig.tenantCode.equals("XNY"))
            return TYPE_XNY;
        else if (ApiConfig.tenantCode.equals("Ngonline"))
            return TYPE_NGONLINE;
        else if (ApiConfig.tenantCode.equals("WNY"))
            return TYPE_WNY;
        else if (ApiConfig.tenantCode.equals("YuNY"))
            return TYPE_YUNY;
        else if (ApiConfig.tenantCode.equals("ZheNY"))
            return TYPE_ZHENY;
        else if (ApiConfig.tenantCode.equals("Lanmei"))
            return TYPE_LANMEI;
        else if (ApiConfig.tenantCode.equals("JNY"))
            return TYPE_JILINNY;
        else if (ApiConfig.tenantCode.equals("Lanmei_Cambodia"))
            return TYPE_LANMAI_CAMBODIA;
        else if (ApiConfig.tenantCode.equals("HEBEI"))
            return TYPE_HEBEINY;
        else if (ApiConfig.tenantCode.equals("HEILONGJIANG"))
            return TYPE_LONGJIANGNY;
        else if (ApiConfig.tenantCode.equals("SHANXI"))
            return TYPE_SHANXINY;
        else if (ApiConfig.tenantCode.equals("SICHUAN"))
            return TYPE_SICHUANNY;
        else if (ApiConfig.tenantCode.equals("GUANGXI"))
            return TYPE_GUANGXI;
        else if (ApiConfig.tenantCode.equals("GANSU"))
            return TYPE_GANSU;
        else if (ApiConfig.tenantCode.equals("LPTRAINING"))
            return TYPE_LPTRAINING;
        else if (ApiConfig.tenantCode.equals("GUIZHOU"))
            return TYPE_GUIZHOU;
        else if (ApiConfig.tenantCode.equals("QHZN"))
            return TYPE_QHZN;
        else if (ApiConfig.tenantCode.equals("SCIENCE"))
            return TYPE_SCIENCE;
        else if (ApiConfig.tenantCode.equals("GUANGDONG"))
            return TYPE_GUANGDONG;
        else if (ApiConfig.tenantCode.equals("HUBEI"))
            return TYPE_HUBEI;
        else if (ApiConfig.tenantCode.equals("CHUANALLIANCE"))
            return TYPE_LEAGUE_OF_SISUAN;
        else if (ApiConfig.tenantCode.equals("NormetixVillage"))
            return TYPE_VILLAGE;
        else
            return "";
    }

    /**
     * Only NGONLINE, YUNY, ZHENY and GUANGDONG need an exact match; every other listed code
     * matches by prefix. Lanmei_Cambodia is included through the Lanmei prefix. XNY, WNY, GUIZHOU,
     * QHZN and SCIENCE are not in the set and return false.
     */
    public static boolean isNgOnlineType() {
        if (ApiConfig.tenantCode.equals(TYPE_NGONLINE) || ApiConfig.tenantCode.equals(TYPE_YUNY) || ApiConfig.tenantCode.equals(TYPE_ZHENY) || ApiConfig.tenantCode.equals(TYPE_GUANGDONG)
                || ApiConfig.tenantCode.startsWith(TYPE_LANMEI)
                || ApiConfig.tenantCode.startsWith(TYPE_HEBEINY)
                || ApiConfig.tenantCode.startsWith(TYPE_LONGJIANGNY)
                || ApiConfig.tenantCode.startsWith(TYPE_SHANXINY)
                || ApiConfig.tenantCode.startsWith(TYPE_SICHUANNY)
                || ApiConfig.tenantCode.startsWith(TYPE_GUANGXI)
                || ApiConfig.tenantCode.startsWith(TYPE_GANSU)
                || ApiConfig.tenantCode.startsWith(TYPE_LPTRAINING)
                || ApiConfig.tenantCode.startsWith(TYPE_HUBEI)
                || ApiConfig.tenantCode.startsWith(TYPE_LEAGUE_OF_SISUAN)
                || ApiConfig.tenantCode.startsWith(TYPE_JILINNY)
                || ApiConfig.tenantCode.startsWith(TYPE_VILLAGE)) {
            return true;
        } else {
            return false;
        }
    }
}
