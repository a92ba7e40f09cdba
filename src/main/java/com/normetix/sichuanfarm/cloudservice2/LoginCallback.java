/*
 * Callback through which LinkHandler reports that a link asked for a fresh login.
 */
package com.normetix.sichuanfarm.cloudservice2;

public interface LoginCallback {

    /**
     * 需要重新登录
     */
    void onLoginRequired();

}
