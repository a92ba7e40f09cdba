/*
 * Result of fetching upload parameters. `isSuccess` starts true, so a new instance reports success
 * until it is explicitly set to false.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

public class UploadParamsViewModel {
    // 是否获取成功
    public Boolean isSuccess = true;
    public String fileName;
    public String path;

    public String bucket;
    public String host;
    public String callbackUrl;
    public String callbackBody;

    public String expiration;
    public String securityToken;
    public String accessKey;
    public String accessSecret;

    public String bucketUrl;
}
