package com.normetix.sichuanfarm.app.base.model;

/**
 * The {code, message} envelope of every gateway response; code 1 means success. Subclasses add
 * their own content.
 */
public class BaseRespModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
