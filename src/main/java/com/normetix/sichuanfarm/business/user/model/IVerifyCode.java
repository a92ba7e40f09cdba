package com.normetix.sichuanfarm.business.user.model;

/**
 * String values naming the channel a verification code is sent by: text message or voice call.
 */
public interface IVerifyCode {
    //短信发送渠道
    public static final String SMS = "sms";     //短信网关
    public static final String VMS = "vms";     //语音通知
}
