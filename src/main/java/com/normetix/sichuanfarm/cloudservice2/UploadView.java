/*
 * Receives the upload-parameter outcome from UploadPresenter; UploadManager implements it to start
 * the storage upload or report failure.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsViewModel;

public interface UploadView extends CloudServiceView {
    void onUploadParamsReady(UploadParamsViewModel response);
    void onUploadParamsFailed(String message);
}
