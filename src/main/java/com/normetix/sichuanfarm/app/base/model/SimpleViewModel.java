/*
 * Pairs a success flag with a message. The no-argument form means failure with an empty message.
 */
package com.normetix.sichuanfarm.app.base.model;

public class SimpleViewModel {
    public boolean isSuccess = false;
    public String message = "";

    public SimpleViewModel(){
        isSuccess = false;
        message = "";
    }

    /**
     * Passing a null Boolean throws NullPointerException when it is unboxed.
     */
    public SimpleViewModel(Boolean isSuccess, String message){
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
