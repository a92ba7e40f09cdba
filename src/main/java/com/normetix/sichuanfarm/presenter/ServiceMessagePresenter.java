/*
 * Fetches prompt messages for a locale from CloudService and hands the list, or the error's
 * message, to its ServiceMessageView.
 */
package com.normetix.sichuanfarm.presenter;

import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageView;

import java.util.List;

import timber.log.Timber;

public class ServiceMessagePresenter {
    private CloudService repository;
    private ServiceMessageView view;

    public ServiceMessagePresenter(CloudService repository, ServiceMessageView view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * The list is passed on unchecked as a raw List.
     */
    private void onMessagesLoaded(List response) throws Exception {
        view.onMessagesLoaded(response);
    }

    private void onMessagesError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        view.onMessagesError(throwable.getMessage());
    }

    public void loadServiceMessages(String localeCode) {
        // The first argument is always an empty string, so only the locale varies, e.g. "CN" from
        // ServiceMessageManager.
        repository.getPromptMessages("", localeCode)
                .subscribe(
                        response -> onMessagesLoaded(response),
                        throwable -> onMessagesError(throwable)
                );
    }
}
