/*
 * Drives identity verification from ID card photos. Each capture button asks for image permission,
 * stores a capture time and opens the OCR camera with an output file named from that time. The
 * camera result rebuilds the same path and runs ID card recognition on it. A front photo whose
 * number, address, birthday, name and gender are all read fills the name and number fields, and a
 * back photo whose expiry date is not past is accepted; either accepted photo is then uploaded.
 * Successful uploads set frontUrl or backUrl, and commit needs both plus a non-empty name and
 * number before handing them to the presenter, whose outcome comes back through saveInfoSuccess or
 * saveInfoFailed.
 */
package com.normetix.sichuanfarm.business.user.view;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import app.annotation.Route;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.utils.AliYun.AliYunOssUtil;
import com.normetix.sichuanfarm.app.common.utils.DateUtil;
import com.normetix.sichuanfarm.app.common.utils.IdCardUtil;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.app.common.utils.PermissionTool;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImageActivity;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;
import com.normetix.sichuanfarm.cloudservice2.UploadManager;
import com.normetix.sichuanfarm.binding.AbstractImageListBinding;
import com.normetix.sichuanfarm.user.presenter.PersonalCertificationPresenter;

import java.io.File;

import javax.inject.Inject;

/**
 * Acts as the view for the certification presenter. The layout binding supplies the capture
 * layouts, image views, name and number fields and commit view used below.
 */
public class PersonalCertificationActivity extends BaseActivity<AbstractImageListBinding>  implements PersonalCertificationView {
    private final String REQUEST_CODE_EDIT_NICKNAME  = "edit_nickname";
    private final String REQUEST_CODE_EDIT_SUMMARY = "edit_summary";

    /**
     * Both camera launches use this code, so onActivityResult tells front from back by the
     * contentType extra in the returned intent, not by the request code.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_AVATAR = 103;
    @Inject
    PersonalCertificationPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Holds the recognized identity fields and each side's uploaded media ID and URL.
     * idCardFrontUrl and idCardBackUrl decide whether tapping an image previews it or starts a new
     * capture.
     */
    private PersonalCertifyViewModel viewModel = new PersonalCertifyViewModel();

    /**
     * Set when permission is granted and read again in onActivityResult to rebuild the output file
     * name, so it must still hold the value used for that launch; for example 1234 gives
     * user_identity_front_1234.jpg in the app files directory.
     */
    private long captureFrontTime = 0;
    private long captureBackTime = 0;

    /**
     * Stays empty until an upload of that side succeeds, and commitUserInfo refuses to submit
     * while either one is empty.
     */
    private String frontUrl = "";
    private String backUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_certification;
    }

    @Override
    @Route("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Injection is done before the listeners are attached, so the injected fields are in place
        // before a click can reach the presenter.
        ActivityInjector.injectActivity(this);
        setTitle(getString(R.string.me_certification));

        // Capture layouts always start a new photo. The image views preview an uploaded photo, or
        // fall back to capturing when none exists.
        viewBinding.idCardFrontCaptureLayout.setOnClickListener(view -> onIdCardFrontCaptureClicked(view));
        viewBinding.idCardbackCaptureLayout.setOnClickListener(view -> onIdCardBackCaptureClicked(view));
        viewBinding.idCardFrontImage.setOnClickListener(view -> onIdCardFrontPreviewClicked(view));
        viewBinding.idCardBackImage.setOnClickListener(view -> onIdCardBackPreviewClicked(view));
        viewBinding.commitView.setOnClickListener(view -> onCommitClicked(view));
    }

    private void onIdCardFrontCaptureClicked(View view){
        captureIDCardFrontImage();
    }
    private void onIdCardBackCaptureClicked(View view){
        captureIDCardBackImage();
    }
    private void onIdCardFrontPreviewClicked(View view){
        showIDCardFrontBigView();
    }
    private void onIdCardBackPreviewClicked(View view){
        showIDCardBackBigView();
    }
    private void onCommitClicked(View view){
        commitUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled camera runs, other request codes and a missing result intent are ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data!=null) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                String filePath;
                String cardSide;
                // An empty or unknown content type stops here, and no recognition runs.
                if ("IDCardFront".equals(contentType)) {
                    // The path is rebuilt from the stored capture time, so it names the same file
                    // the camera was told to write.
                    filePath = getIDCardFrontSaveFile(getApplicationContext(),captureFrontTime).getAbsolutePath();
                    cardSide = "front";
                }else if ("IDCardBack".equals(contentType)) {
                    filePath = getIDCardBackSaveFile(getApplicationContext(),captureBackTime).getAbsolutePath();
                    cardSide = "back";
                } else {
                    return;
                }
                recIDCard(cardSide,filePath);

            }
        }
    }

    private void captureIDCardFrontImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // The time is stored before launch so that the result handler can rebuild this
                // exact file name.
                captureFrontTime = System.currentTimeMillis();
                Intent intent = new Intent(PersonalCertificationActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        getIDCardFrontSaveFile(getApplication(),captureFrontTime).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                // Without permission nothing is captured and the stored capture time stays
                // unchanged.
                showHUD(getString(R.string.photo_relative_info_addPhoto_permission_tip_for_able), -1);
            }
        });
    }

    private void captureIDCardBackImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                captureBackTime = System.currentTimeMillis();
                Intent intent = new Intent(PersonalCertificationActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        getIDCardBackSaveFile(getApplication(),captureBackTime).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.photo_relative_info_addPhoto_permission_tip_for_able), -1);
            }
        });

    }

    private void commitUserInfo() {
        String name = viewBinding.personalName.getText().toString();
        String idNumber = viewBinding.IDCardNum.getText().toString();
        // Checks run in this order: front photo, back photo, then the OCR-filled name and number.
        // The first failure shows its message and stops.
        if (TextUtils.isEmpty(frontUrl)){
            showHUD("请上传身份证人面像", 0);
            return;
        }
        if (TextUtils.isEmpty(backUrl)){
            showHUD("请上传身份证国徽像", 0);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            showHUD("身份证信息有误，请重新上传身份证人面像", 0);
            return;
        }
        // The progress text stays up until the presenter calls back through saveInfoSuccess or
        // saveInfoFailed, and both of them dismiss it.
        showProgressText("正在提交认证信息...",false);
        presenter.saveCertificationInfo(viewBinding.personalName.getText().toString(),
                viewBinding.IDCardNum.getText().toString(),frontUrl,backUrl);


    }

    @Override
    public void saveInfoFailed(String message) {
        dismissProgressText();
        showHUD(message, -1);
    }

    @Override
    public void saveInfoSuccess() {
        dismissProgressText();
        showHUD("提交认证信息成功", 1);
        // Finishing waits one second so the success message can be seen, and the delay is queued
        // on contentLayout's message queue.
        viewBinding.contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFinish();
            }
        },1000);
    }

    /**
     * Files are kept in the app's private files directory, one per capture time, so each capture
     * writes a new file instead of overwriting the last one.
     */
    private File getIDCardBackSaveFile(Context context, long systemTime) {
        return new File(context.getFilesDir(), "user_identity_back_"+systemTime+".jpg");
    }

    private File getIDCardFrontSaveFile(Context context, long systemTime) {
        return new File(context.getFilesDir(), "user_identity_front_"+systemTime+".jpg");
    }

    private void recIDCard(final String cardSide,final String filePathSave) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePathSave));
        // 设置身份证正反面
        param.setIdCardSide(cardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        showProgressText("正在识别",false);
        // Recognition is asynchronous, and the listener dismisses the progress text in both
        // outcomes before doing anything else.
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissProgressText();

                if (result!=null) {
                    if (cardSide.equals("front")) {
                        // A front result must carry an ID number; without one a toast is shown and
                        // nothing is uploaded.
                        if (result.getIdNumber()==null){
                            showToast(getString(R.string.certification_identityCard_error));
                            return;
                        }
                        // Non-empty text from IdCardUtil.errorMessage means the number was
                        // rejected, and the upload is blocked.
                        String errorMessage = IdCardUtil.errorMessage(result.getIdNumber().toString());
                        if (!TextUtils.isEmpty(errorMessage)){
                            showHUD(getString(R.string.certification_identityCard_error),-1);
                            return;
                        }

                        // All five front fields must be non-empty. Only then are they stored in
                        // the view model, shown in black text, and the photo uploaded as the front
                        // image.
                        if (TextUtils.isEmpty(result.getIdNumber().toString())
                                || TextUtils.isEmpty(result.getAddress().toString())
                                || TextUtils.isEmpty(result.getBirthday().toString())
                                || TextUtils.isEmpty(result.getName().toString())
                                || TextUtils.isEmpty(result.getGender().toString())) {
                            showHUD(getString(R.string.certification_identityCard_error), -1);
                        }  else {
                            viewModel.identityNumber = result.getIdNumber().toString();
                            viewModel.address = result.getAddress().toString();
                            viewModel.birthDate = result.getBirthday().toString();
                            viewModel.userName = result.getName().toString();
                            viewModel.userGender = result.getGender().toString();


                        viewBinding.personalName.setText(result.getName().toString());
                        viewBinding.personalName.setTextColor(getResources().getColor(R.color.app_black_text_color));
                        viewBinding.IDCardNum.setText(result.getIdNumber().toString());
                        viewBinding.IDCardNum.setTextColor(getResources().getColor(R.color.app_black_text_color));
                            uploadImage(filePathSave, viewBinding.idCardFrontImage);
                    }}else if (cardSide.equals("back")){
                        // A back result must carry an expiry date, or a toast is shown and nothing
                        // is uploaded.
                        if (result.getExpiryDate()==null){
                            showToast(getString(R.string.certification_identityCard_error));
                            return;
                        }
                        if (TextUtils.isEmpty(result.getExpiryDate().toString())){
                            showHUD(getString(R.string.certification_identityCard_error),-1);
                            return;
                        }else {
                            // The expiry is parsed with the pattern yyyyMMdd and compared in
                            // milliseconds with the current time. An earlier value shows the
                            // expired message and skips the upload.
                            long timeStamp = DateUtil.formtToTimeStamp(result.getExpiryDate().toString(),"yyyyMMdd");
                            long currentTime = System.currentTimeMillis();
                            if (timeStamp < currentTime){
                                showHUD(getString(R.string.certification_identityCard_expired),-1);
                                return;
                            }
                            uploadImage(filePathSave, viewBinding.idCardBackImage);
                        }
                    }}
                }

            @Override
            public void onError(OCRError error) {
                dismissProgressText();
                Timber.e(error.getMessage());
                showHUD(getString(R.string.certification_identityCard_error), -1);

            }
        });
    }

    /**
     * Uploads one local photo and routes the result by which image view was passed in. Only the
     * binding's front or back image view causes a URL to be recorded.
     */
    public void uploadImage(final String imagePath, final ImageView imageView) {
        showProgressText(getString(R.string.upload_image),false);
        UploadManager.getInstance().uploadImage(imagePath ,
                false,
                new AliYunOssUtil.UploadFileListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url,String mediaId) {
                        // Success work is posted to the image view, so the view model, URL fields
                        // and views are updated on the UI thread.
                        imageView.post(() -> {

                            dismissProgressText();
                            if (imageView.equals(viewBinding.idCardFrontImage)) {
                                viewModel.idCardFrontMediaId = mediaId;
                                viewModel.idCardFrontUrl = url;
                                viewBinding.idCardFrontImage.setVisibility(View.VISIBLE);
                                // The preview shows the local file, while the stored URL is the
                                // one reported by the upload.
                                ImageUtil.showLargeImage(PersonalCertificationActivity.this,imageView, imagePath);
                                 frontUrl = url;


                            } else if (imageView.equals(viewBinding.idCardBackImage)) {
                                viewModel.idCardBackMediaId = mediaId;
                                viewModel.idCardBackUrl = url;
                                viewBinding.idCardBackImage.setVisibility(View.VISIBLE);
                                ImageUtil.showLargeImage(PersonalCertificationActivity.this,imageView, imagePath);
                                backUrl = url;

                            }
                        });

                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // On failure neither URL changes, so commit keeps refusing until that side
                        // is uploaded again.
                        dismissProgressText();
                        showToast(getString(R.string.upload_fail));
                    }
                });
    }

    /**
     * Fills both images and the name and number fields from the view model, loading the images
     * from the stored URLs rather than from local files.
     */
    private void showCertifyInfo(){

        ImageUtil.showImage(this,viewBinding.idCardFrontImage,viewModel.idCardFrontUrl);
        ImageUtil.showImage(this,viewBinding.idCardBackImage,viewModel.idCardBackUrl);
            viewBinding.idCardFrontImage.setVisibility(View.VISIBLE);
            viewBinding.idCardBackImage.setVisibility(View.VISIBLE);


            viewBinding.personalName.setText(viewModel.userName);
            viewBinding.IDCardNum.setText(viewModel.identityNumber);

    }

    /**
     * With no uploaded front URL a tap starts a new capture. Otherwise a full-screen preview
     * opens, using a start rectangle sized from the current drawable.
     */
    private void showIDCardFrontBigView() {
        if (TextUtils.isEmpty(viewModel.idCardFrontUrl)) {
            captureIDCardFrontImage();
        } else {
            int imgWidth = viewBinding.idCardFrontImage.getDrawable().getBounds().width();
            int imgHeight = viewBinding.idCardFrontImage.getDrawable().getBounds().height();

            int displayWidth = UIUtil.getDisplayWidth(this);
            // The rectangle spans the screen width with the drawable's aspect ratio and is
            // centered vertically. For example, an 800 by 500 drawable on a 1080 by 1920 screen
            // gives height 1080*500/800 = 675, topY (1920-675)/2 = 622, and Rect(0, 622, 1080,
            // 1297).
            int displayHeight = displayWidth * imgHeight / imgWidth;


            int topY = (UIUtil.getDisplayHeight(this) - displayHeight) / 2;
            Rect rect = new Rect(0, topY, displayWidth, topY + displayHeight);
            PinchImageActivity.startActivity(this, viewModel.idCardFrontUrl, rect, ImageView.ScaleType.FIT_CENTER);
        }
    }

    private void showIDCardBackBigView() {
        // Works the same as the front preview, using the back image view and URL.
        if (TextUtils.isEmpty(viewModel.idCardBackUrl)) {
            captureIDCardBackImage();

        } else {
            int imgWidth = viewBinding.idCardBackImage.getDrawable().getBounds().width();
            int imgHeight = viewBinding.idCardBackImage.getDrawable().getBounds().height();
            int displayWidth = UIUtil.getDisplayWidth(this);
            int displayHeight = displayWidth * imgHeight / imgWidth;


            int topY = (UIUtil.getDisplayHeight(this) - displayHeight) / 2;
            Rect rect = new Rect(0, topY, displayWidth, topY + displayHeight);
            PinchImageActivity.startActivity(this, viewModel.idCardBackUrl, rect, ImageView.ScaleType.FIT_CENTER);
        }
    }
}
