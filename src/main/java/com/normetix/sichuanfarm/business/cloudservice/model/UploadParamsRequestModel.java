/*
 * Upload request parameters. The constructor fills defaults for the tenant code, user, media type,
 * tag, content type, public status and expiry.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import com.normetix.sichuanfarm.api.ApiConfig;

public class UploadParamsRequestModel {
    public String mediaName;
    public String appCode;
    public int userId;
    public String mediaType;
    public String mediaTag;
    public String contentType;
    public int publicStatus;
    public long expire;
    public String ipAddress;
    public int infoType;
    public int infoId;

    /**
     * `appCode` is copied from `ApiConfig.tenantCode` at construction, so a later change to that
     * value does not reach this instance.
     */
    public UploadParamsRequestModel() {
        appCode = ApiConfig.tenantCode;
        userId = 0;
        mediaType = "image";
        mediaTag = "";
        contentType = "";
        publicStatus = 1;
        expire = 60;
    }

}
