/*
 * Callbacks through which ActionPresenter reports whether the authentication-code request
 * succeeded.
 */
package com.normetix.sichuanfarm.cloudservice2;

public interface ActionView extends CloudServiceView {
    void onSuccess();
    void onFailure(String message);
}
