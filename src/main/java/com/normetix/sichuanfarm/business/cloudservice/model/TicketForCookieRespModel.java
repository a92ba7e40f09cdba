/*
 * Response whose `content` is a ticket string. The getter turns a missing value into an empty
 * string, so callers never see null.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

public class TicketForCookieRespModel extends BaseRespModel {
    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
