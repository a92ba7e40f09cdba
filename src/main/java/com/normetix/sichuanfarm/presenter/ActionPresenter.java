/*
 * Sends an authentication-code request through CloudService and reports to an ActionView: a
 * response flagged as success calls onSuccess, and anything else calls onFailure.
 */
package com.normetix.sichuanfarm.presenter;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.cloudservice2.ActionView;

import timber.log.Timber;

public class ActionPresenter {

    private CloudService repository;
    private ActionView view;

    public ActionPresenter(CloudService repository, ActionView view) {
        this.repository = repository;
        this.view = view;
    }

    private void onActionResult(SimpleViewModel response) throws Exception {
        if (response.isSuccess) {
            view.onSuccess();
        } else {
            // A server-side refusal passes the response's own message to the view.
            view.onFailure(response.message);
        }
    }

    private void onActionError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        // Errors from the request stream are logged, then forwarded with the throwable's message,
        // which can be null.
        view.onFailure(throwable.getMessage());
    }

    public void submitAction(String appCode, String signCode, String mobile,
                             String authType) {
        repository.sendAuthCode(appCode, signCode, mobile, authType)
                .subscribe(
                        result -> onActionResult(result),
                        throwable -> onActionError(throwable)
                );
    }

}
