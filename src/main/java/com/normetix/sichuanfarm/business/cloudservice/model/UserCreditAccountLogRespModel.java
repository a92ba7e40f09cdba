/*
 * Response whose `content` is a single double value, which reads 0.0 when never set.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

public class UserCreditAccountLogRespModel extends BaseRespModel {
    private double content;

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }
}
