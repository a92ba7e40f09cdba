/*
 * Constants for user credit events, grouped into event codes, role codes and info type ids.
 * Interface fields are implicitly public, static and final. The three marker annotations have no
 * elements and `SOURCE` retention, so they are discarded at compile time and do not restrict any
 * value themselves.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 用户积分
public interface IUserCreditEnum {
    // EventCode的ID常量
    @Retention(RetentionPolicy.SOURCE)
    @interface EventCode {
    }

    /**
     * Of these codes, only `CHECK_IN` and `TURN_ON_NOTIFICATION` let
     * `UserCreditEventViewModel.Builder` build without an `infoId`.
     */
    String EVENT_CODE_SHARE = "SHARE";
    String EVENT_CODE_CLICK = "CLICK";
    String EVENT_CODE_ANSWER = "ANSWER";
    String EVENT_CODE_REVIEW = "REVIEW";
    String EVENT_CODE_CHECK_IN = "CHECK_IN";
    String EVENT_CODE_TURN_ON_NOTIFICATION = "TURN_ON_NOTIFICATION";
    String EVENT_CODE_SERVICE_LOG = "SERVICE_LOG";
    String EVENT_CODE_AGRICULTURAL_CONDITION = "AGRICULTURAL_CONDITION";


    // RoleCode
    @Retention(RetentionPolicy.SOURCE)
    @interface RoleCode {
    }

    /**
     * `ROLE_CODE_USER` matches the `"USER"` default that `UserCreditEventPushRequestModel` gives
     * its `roleCode`.
     */
    String ROLE_CODE_EXPERT = "EXPERT"; // 农技专家
    String ROLE_CODE_OFFICIAL = "OFFICIAL"; // 官方
    String ROLE_CODE_USER = "USER"; // 普通用户

    // InfoType
    @Retention(RetentionPolicy.SOURCE)
    @interface InfoType {
    }

    int INFO_TYPE_THREAD = 180;
    int INFO_TYPE_VIDEO_THREAD = 182;
    int INFO_TYPE_COURSE = 261;
    int INFO_TYPE_LESSON = 262;
    int INFO_TYPE_SERVICE_LOG = 280;
    int INFO_TYPE_AGRICULTURAL_SITUATION = 281;

}
