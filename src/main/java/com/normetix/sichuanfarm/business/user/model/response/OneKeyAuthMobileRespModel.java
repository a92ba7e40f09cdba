/*
 * Response model whose one string content is read back as an empty string when unset, so
 * getContent never returns null.
 */
package com.normetix.sichuanfarm.business.user.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

public class OneKeyAuthMobileRespModel extends BaseRespModel{

    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
