/*
 * Receives the outcome of ServiceMessagePresenter's prompt-message request; ServiceMessageManager
 * implements it and relays results onward.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;

import java.util.List;

public interface ServiceMessageView extends CloudServiceView {
    void onMessagesLoaded(List<ServiceMessageModel> response);
    void onMessagesError(String message);
}
