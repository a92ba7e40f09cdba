package com.normetix.sichuanfarm.business.user.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

/**
 * Answer to user2.auth.mobile: content is the logged-in user's id as a decimal string.
 */
public class LoginRespModel extends BaseRespModel {
    private String content;

    public String getContent() {
        return content;
    }
}
