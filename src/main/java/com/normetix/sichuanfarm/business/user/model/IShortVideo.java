/*
 * Collects the string codes that user screens compare against for short-video review state,
 * certification state and demo material keys. The empty annotations have SOURCE retention, so they
 * exist only in source and leave nothing in class files.
 */
package com.normetix.sichuanfarm.business.user.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IShortVideo {

    //视频状态
    @Retention(RetentionPolicy.SOURCE)
    @interface ShortVideoStatus{
    }

    public static final String SHORT_VIDEO_STATUS_APPROVED = "APPROVED";       //已认证
    public static final String SHORT_VIDEO_STATUS_REJECT = "REJECTED";         //已驳回
    public static final String SHORT_VIDEO_STATUS_NORMAL = "WAIT_APPROVE";     //待审核

    //认证状态
    @Retention(RetentionPolicy.SOURCE)
    @interface CertifyStatus{

    }

    /**
     * APPROVED and WAIT_APPROVE match the short-video values of the same meaning, so one string
     * compares equal under either group.
     */
    public static final String CERTIFY_STATUS_APPROVED = "APPROVED";                //已认证
    public static final String CERTIFY_STATUS_NOT_CERTIFIED = "NOT_CERTIFIED";     //未认证
    public static final String CERTIFY_STATUS_WAIT_APPROVE = "WAIT_APPROVE";        //待审核
    /**
     * A rejected certification is REJECT while a rejected short video is REJECTED, so comparisons
     * must use the constant from the matching group.
     */
    public static final String CERTIFY_STATUS_REJECT = "REJECT";                    //已驳回


    /**
     * 示例
     */
    public static final String SHORT_VIDEO_PHOTO_IDENTITY = "IDENTITY_PHOTO_ID";           //示例身份照片ID
    public static final String SHORT_VIDEO_PHOTO_ORGANIZATION = "ORGANIZATION_PHOTO_ID";    //示例组织图ID
    public static final String DEMO_SHORT_VIDEO = "SHORT_VIDEO_DEMO";                       //短视频认证DemoUrl
    public static final String DEMO_COURSE = "COURSE_DEMO";                                 //课程认证DemoUrl

    @Retention(RetentionPolicy.SOURCE)
    @interface DemoType {

    }

}
