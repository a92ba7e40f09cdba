/*
 * A gateway response envelope whose payload is one string, content.
 */
package com.normetix.sichuanfarm.app.base.model;

public class StringContentRespModel extends BaseRespModel {
    private String content;

    public String getContent() {
        return content;
    }
}
