/*
 * Request body for pushing a user credit event. The constructor sets every string to empty except
 * `roleCode`, which is `"USER"`, the same value as `IUserCreditEnum.ROLE_CODE_USER`.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

public class UserCreditEventPushRequestModel {
    public int userId;
    public String eventCode;
    public String appCode;
    public int infoType;
    public String infoId;
    public String changeDescription;
    public String ipAddress;
    public String roleCode;

    public UserCreditEventPushRequestModel() {
        userId = 0;
        eventCode = "";
        appCode = "";
        infoType = 0;
        infoId = "";
        changeDescription = "";
        ipAddress = "";
        roleCode = "USER";
    }

}
