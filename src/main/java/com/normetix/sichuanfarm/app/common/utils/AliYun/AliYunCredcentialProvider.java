/*
 * Supplies fixed STS credentials to the OSS client: the constructor stores the four values, and
 * each time the SDK asks for a token it gets a new federation token built from those same values,
 * with the expiration passed through as given.
 */
package com.normetix.sichuanfarm.app.common.utils.AliYun;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 阿里云认证
 */
public class AliYunCredcentialProvider extends OSSFederationCredentialProvider {

    private String accessKey;
    private String accessSecret;
    private String securityToken;
    private String expiration;


    public AliYunCredcentialProvider(String accessKey, String accessSecret, String securityToken, String expiration) {
        super();
        this.accessKey = accessKey;
        this.accessSecret = accessSecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(accessKey, accessSecret, securityToken, expiration);
    }
}
