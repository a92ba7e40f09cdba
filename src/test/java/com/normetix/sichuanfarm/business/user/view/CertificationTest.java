/*
 * Covers identity certification. It tests image upload through UploadManager, the failure path
 * when the user has no upload parameters, and the certification screen's flow of photographing
 * both ID card sides, feeding OCR results and submitting. Camera and storage permissions are
 * granted before each test. Upload collects the listener callbacks, and takePicture plays the
 * camera screen's part. front and back build OCR results, and openCertification reaches the screen
 * through its route from home. Tests that need a logged-in user call logIn, each with its own user
 * id and phone.
 */
package com.normetix.sichuanfarm.business.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.utils.AliYun.AliYunOssUtil;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.sichuanfarm.binding.AbstractImageListBinding;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.cloudservice2.UploadManager;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import app.navigation.router.Navigator;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends AppTestCase {

    @Before
    public void grantCamera() {
        // The permissions are granted on the application's shadow, so permission checks made by
        // the screens pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Records one upload outcome. url is null until a callback runs, then holds the file URL, or
     * "failed" on failure.
     */
    private static class Upload implements AliYunOssUtil.UploadFileListener {
        /**
         * An AtomicReference is used because url is polled by waitFor, so a value set from
         * whichever thread runs the callback is seen by the test.
         */
        final AtomicReference<String> url = new AtomicReference<>();
        /**
         * mediaId is written before url.set in onSuccess, so once the test sees a non-null url
         * through the atomic read, mediaId is visible too.
         */
        String mediaId;

        @Override
        public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) {
            // "failed" ends the wait. It cannot start with the base URL, so the success assertion
            // then fails with it as the message.
            url.set("failed");
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl, String privateMediaId) {
            mediaId = privateMediaId;
            url.set(fileUrl);
        }
    }

    @Test
    public void anUploadHandsBackTheUrlOfTheStoredObject() throws Exception {
        // logIn is called with an empty name.
        logIn(20010, "137000020010", "");
        Robolectric.buildActivity(MainActivity.class).setup().get();
        Upload upload = new Upload();
        // picture writes an image to the file and returns it. The upload is then started from that
        // path.
        UploadManager.getInstance().uploadImage(picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "goods.jpg")).getAbsolutePath(), true, upload);
        waitFor(() -> upload.url.get() != null);
        assertTrue(upload.url.get(), upload.url.get().startsWith(start().getBaseUrl().replace("127.0.0.1", "localhost") + "uploads/"));
        assertFalse(upload.mediaId.isEmpty());
        // Fetching the returned URL proves that a non-empty object is stored there, not just that
        // a URL came back.
        try (InputStream in = new URL(upload.url.get()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void withoutUploadParametersTheScreenIsTold() throws Exception {
        // With no logIn the user has no upload parameters, so the upload must end in a toast.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Upload upload = new Upload();
        String path = picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "guest.jpg")).getAbsolutePath();
        UploadManager.getInstance().uploadImage(path, true, upload);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A null url means neither onSuccess nor onFailure ran, since onFailure would have set
        // "failed".
        assertNull(upload.url.get());

        // With no screen left in the foreground the failure is still told.
        home.pause().stop().destroy();
        // The second upload reuses the same listener and file after home is destroyed. A toast
        // count of two shows this failure was toasted too.
        UploadManager.getInstance().uploadImage(path, true, upload);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(upload.url.get());
    }

    /**
     * What the camera screen hands back: the picture at the path it was given.
     */
    private static void takePicture(PersonalCertificationActivity screen, String contentType) throws IOException {
        // The capture must have been started for a result and must target CameraActivity.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The image is written to the output path the screen chose before the result is returned,
        // as the camera screen would.
        File file = new File(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));
        picture(file);
        // The contentType extra tells the screen which card side was photographed.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", contentType));
    }

    /**
     * Builds a front-side OCR result from the given name and number; the address, birthday and
     * gender are fixed.
     */
    private static IDCardResult front(String name, String number) {
        IDCardResult result = new IDCardResult();
        result.setName(new Word(name));
        result.setIdNumber(new Word(number));
        result.setAddress(new Word("四川省成都市锦江区"));
        result.setBirthday(new Word("19800101"));
        result.setGender(new Word("男"));
        return result;
    }

    /**
     * A back-side result carries only the expiry date, which the screen checks.
     */
    private static IDCardResult back(String expiry) {
        IDCardResult result = new IDCardResult();
        result.setExpiryDate(new Word(expiry));
        return result;
    }

    private static PersonalCertificationActivity openCertification() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.navigate(home, "personal_certification");
        // The screen is built from the intent the route started, so it gets whatever extras the
        // route supplied.
        return Robolectric.buildActivity(PersonalCertificationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRecognisedCardIsUploadedAndTheCertificationSaved() throws Exception {
        logIn(20011, "137000020011", "");
        PersonalCertificationActivity screen = openCertification();
        AbstractImageListBinding binding = binding(screen);
        // Committing before any photo must prompt for the front side.
        binding.commitView.performClick();
        waitFor(() -> shownHuds().contains("请上传身份证人面像"));

        binding.idCardFrontCaptureLayout.performClick();
        takePicture(screen, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        // The first recognition after the photo shows the failure HUD. The test then hands a
        // result to the last listener registered with OCR, which fills the name field.
        waitFor(() -> shownHuds().contains("身份证识别失败，请重新拍摄"));
        OCR.getInstance(screen).lastIDCardListener().onResult(front("李四", "510104198001010014"));
        assertEquals("李四", binding.personalName.getText().toString());
        waitFor(() -> binding.idCardFrontImage.getVisibility() == View.VISIBLE);
        // Tapping the recognised photo opens the zoomable picture pager.
        binding.idCardFrontImage.performClick();
        assertEquals(PinchImagePagerActivity.class.getName(), nextScreen(screen));

        binding.idCardbackCaptureLayout.performClick();
        takePicture(screen, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        // This expiry date is accepted, so the back image becomes visible.
        OCR.getInstance(screen).lastIDCardListener().onResult(back("20401231"));
        waitFor(() -> binding.idCardBackImage.getVisibility() == View.VISIBLE);

        binding.commitView.performClick();
        // A successful submit shows its HUD and finishes the screen. A new home screen's
        // firstPanel then opens a dialog titled as under review.
        waitFor(() -> shownHuds().contains("提交认证信息成功"));
        waitFor(screen::isFinishing);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AbstractMainBinding) binding(home)).firstPanel.performClick();
        waitFor(() -> shownDialogView(R.id.tv_title) != null);
        assertEquals("认证信息审核中", ((TextView) shownDialogView(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anExpiredCardIsRefused() throws Exception {
        logIn(20012, "137000020012", "");
        PersonalCertificationActivity screen = openCertification();
        AbstractImageListBinding binding = binding(screen);
        binding.idCardbackCaptureLayout.performClick();
        takePicture(screen, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        // This expiry date is refused with the expired HUD, and the back image stays GONE.
        OCR.getInstance(screen).lastIDCardListener().onResult(back("20200101"));
        waitFor(() -> shownHuds().contains("身份证已过期"));
        assertEquals(View.GONE, binding.idCardBackImage.getVisibility());
    }
}
