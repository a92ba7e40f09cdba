/*
 * Asks CloudService for upload parameters for one file and passes the answer, or the error's
 * message, to its UploadView.
 */
package com.normetix.sichuanfarm.presenter;

import com.normetix.sichuanfarm.app.common.utils.IpHelper;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsViewModel;
import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.cloudservice2.UploadView;

import timber.log.Timber;

public class UploadPresenter {
    private CloudService repository;
    private UploadView view;

    public UploadPresenter(CloudService repository, UploadView view) {
        this.repository = repository;
        this.view = view;
    }

    private void onUploadParamsReady(UploadParamsViewModel response) throws Exception {
        view.onUploadParamsReady(response);
    }

    private void onUploadError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        // The view receives the throwable's message, which may be null; UploadManager shows it in
        // a toast.
        view.onUploadParamsFailed(throwable.getMessage());
    }

    public void uploadMedia(String fileName, String type, int userId, boolean isPublic) {
        UploadParamsRequestModel request = new UploadParamsRequestModel();
        request.userId = userId;
        request.mediaName = fileName;
        request.mediaType = type;
        // The client IP is taken from IpHelper using whichever activity is on top at call time.
        request.ipAddress = IpHelper.getIp(AppManager.getTopActivity());
        // publicStatus encodes visibility as 2 for public and 1 otherwise, so uploadMedia(...,
        // true) sends 2.
        request.publicStatus = isPublic ? 2 : 1;
        repository.getUploadParams(request).subscribe(
                response -> onUploadParamsReady(response),
                throwable -> onUploadError(throwable)
        );
    }
}
