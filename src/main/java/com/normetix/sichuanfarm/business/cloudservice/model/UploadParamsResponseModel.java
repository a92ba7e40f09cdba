/*
 * Carries the parameters for putting a file into object storage: temporary credentials, the target
 * host, bucket and directory, the file name, callback data and an expiration, all kept as strings.
 * The class sets none of them itself, and each getter returns its field unchanged, so a field the
 * response lacked reads as null.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

/**
 * Upload parameters of gallery.upload.token.get: where and with which temporary keys the object
 * storage client puts a file.
 */
public class UploadParamsResponseModel extends BaseRespModel {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String callbackUrl;
    private String callbackBody;
    private String host;
    private String dir;
    private String fileName;
    private String bucketName;
    /**
     * Kept as an unparsed string; nothing here compares it with the current time.
     */
    private String expiration;
    private String bucketUrl;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCallbackBody() {
        return callbackBody;
    }

    public String getHost() {
        return host;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getBucketUrl() {
        return bucketUrl;
    }
}
