/*
 * Runs a two-step file upload. It first asks the server, through the injected UploadPresenter, for
 * storage credentials for the file name, then uploads the local file to Aliyun OSS with them.
 * uploadFile stores the path and listener in fields, the presenter answers through
 * onUploadParamsReady or onUploadParamsFailed, and startOssUpload reads those fields back. Upload
 * progress and result go to the caller's listener, while a failed parameter request is reported by
 * a toast and an RxBus event instead.
 */
package com.normetix.sichuanfarm.cloudservice2;

import android.widget.Toast;

import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.AliYun.AliYunOssUtil;
import com.normetix.sichuanfarm.business.cloudservice.injection.CloudServiceModule;
import com.normetix.sichuanfarm.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsViewModel;
import com.normetix.sichuanfarm.presenter.UploadPresenter;

public class UploadManager implements UploadView {
    private static UploadManager instance;
    /**
     * Both fields are assigned by UploadManager_MembersInjector; userInfo supplies the user id
     * sent with each parameter request.
     */
    UploadPresenter presenter;
    UserInfoModel userInfo;
    private String filePath;
    private AliYunOssUtil.UploadFileListener uploadListener;

    private UploadManager() {
        // Builds the Dagger component with this manager passed to CloudServiceModule, then injects
        // presenter and userInfo.
        DaggerCloudServiceComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(AppManager.getTopActivity(), null))
                .build()
                .inject(this);
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses filePath and uploadListener as left by the latest uploadFile call.
     */
    private void startOssUpload(UploadParamsViewModel uploadParams) {
        new AliYunOssUtil.Builder()
                .setAccessKey(uploadParams.accessKey)
                .setAccessSecret(uploadParams.accessSecret)
                .setBucket(uploadParams.bucket)
                .setSecurityToken(uploadParams.securityToken)
                .setExpiration(uploadParams.expiration)
                .setHost(uploadParams.host)
                .setPath(uploadParams.path)
                .setFileName(uploadParams.fileName)
                .setCallbackUrl(uploadParams.callbackUrl)
                .setCallbackBody(uploadParams.callbackBody)
                .setBucketUrl(uploadParams.bucketUrl)
                .setContext(AppManager.getAppComponent().getApplication())
                .build()
                .asyncUploadObjectFromLocalFile(filePath, uploadListener);
    }

    @Override
    public void onUploadParamsReady(UploadParamsViewModel response) {
        startOssUpload(response);
    }

    @Override
    public void onUploadParamsFailed(String message) {
        // The listener from uploadFile receives nothing here. The failure only shows as a toast
        // with the given message and as the "cloud_service_upload_params_failed" RxBus event.
        Toast.makeText(AppManager.getAppComponent().getApplication(), message, Toast.LENGTH_SHORT).show();
        RxBus.getDefault().post("cloud_service_upload_params_failed");
    }


    public void uploadImage(String imagePath, boolean isPublic, AliYunOssUtil.UploadFileListener uploadFileListener) {
        // Fixes the media type to "image".
        uploadFile("image", imagePath, isPublic, uploadFileListener);
    }

    /**
     * Only one upload may be pending. A second call before the parameters arrive overwrites
     * filePath and uploadListener.
     */
    public void uploadFile(String mediaType, String filePath, boolean isPublic, AliYunOssUtil.UploadFileListener uploadFileListener) {
        this.filePath = filePath;
        this.uploadListener = uploadFileListener;
        // The name sent is the last path segment: "/sdcard/pic/a.jpg" gives "a.jpg", and a path
        // without slashes is sent whole. A null path throws here, after the fields are set but
        // before any request.
        String[] segments = filePath.split("/");
        presenter.uploadMedia(segments[segments.length - 1], mediaType, userInfo.getUserId(), isPublic);
    }
}
