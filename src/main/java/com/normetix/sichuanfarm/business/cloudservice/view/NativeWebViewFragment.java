/*
 * Shows a web page in a WebView, reading its URL and options from the fragment arguments.
 * onViewCreated registers for login events and calls webViewLoadUrl, which rewrites the URL and
 * either loads it or asks the injected presenter for a ticket; the presenter answers through
 * getUserTicketResult or getUserTicketError. File inputs on the page reach the chrome client,
 * which opens a camera or picker through startActivityRequirePermission. onActivityResult then
 * hands the chosen URIs to the waiting callback held in uploadMessage or uploadMessageAboveL and
 * clears it, so each page request gets one answer.
 */
package com.normetix.sichuanfarm.business.cloudservice.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import app.annotation.LoginRequired;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.view.BaseFragment;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.utils.DeviceInfoUtil;
import com.normetix.sichuanfarm.app.common.utils.PermissionTool;
import com.normetix.sichuanfarm.app.common.view.NormetixSimpleDialog;
import com.normetix.sichuanfarm.app.common.view.WebViewToolBar;
import com.normetix.sichuanfarm.binding.WebPageBinding;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.aspect.LoginRequiredAspect;
import com.normetix.sichuanfarm.business.cloudservice.injection.CloudServiceModule;
import com.normetix.sichuanfarm.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;
import com.normetix.sichuanfarm.cloudservice2.LinkHandler;
import com.normetix.sichuanfarm.presenter.WebViewTicketPresenter;

import log.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements IWebViewContract so the presenter can return either a URL to load or an error
 * message.
 */
public class NativeWebViewFragment extends BaseFragment<WebPageBinding> implements IWebViewContract {

    /**
     * Injected in the constructor with this fragment as the view, so fetchTicket* results come
     * back to getUserTicketResult and getUserTicketError.
     */
    @Inject
    WebViewTicketPresenter presenter;
    public WebView webview;
    private static final String ORIGINAL_URL = "original_url";
    private static final String PARAMS = "webview_params";
    /**
     * Holds the URL as rewritten by webViewLoadUrl (scheme and device/user query added) or as set
     * by loadUrl. It is passed to LinkHandler and reloaded when fetching a ticket fails.
     */
    private String originalUrl = "";
    private String cameraFielPath = "";
    /**
     * Null until webViewLoadUrl reads the arguments, and null again after onDestroy. configToolBar
     * hides the toolbar while it is null, but getUserTicket and registerResult dereference it
     * directly.
     */
    private WebViewParams webViewParams;

    /**
     * The page's pending file-input callbacks: uploadMessage for the openFileChooser overloads,
     * uploadMessageAboveL for onShowFileChooser. Each is set to null once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 128;
    private final static int FILE_CAMERA_RESULT_CODE = 129;

    public NativeWebViewFragment() {
        // Injection runs in the constructor, so `presenter` is set before any lifecycle callback can
        // call it.
        DaggerCloudServiceComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(getActivity(), null))
                .build().inject(this);
    }

    /**
     * Builds default params carrying only the URL. The URL is stored twice: raw under ORIGINAL_URL
     * and inside the params.
     */
    public static NativeWebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ORIGINAL_URL, url);
        bundle.putParcelable(PARAMS, new WebViewParams.Maker()
                .setUrl(url)
                .make());
        NativeWebViewFragment fragment = new NativeWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The URL under ORIGINAL_URL is taken from the params, so webViewLoadUrl reads the same value
     * either way.
     */
    public static NativeWebViewFragment newInstance(WebViewParams params) {
        Bundle bundle = new Bundle();
        bundle.putString(ORIGINAL_URL, params.getUrl());
        bundle.putParcelable(PARAMS, params);
        NativeWebViewFragment fragment = new NativeWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_page;
    }

    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.webview = viewBinding.webView;
        viewBinding.webView.clearCache(true);
        viewBinding.webView.clearHistory();
        configToolBar();
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        viewBinding.webView.getSettings().setAllowFileAccess(true);
        viewBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        viewBinding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        viewBinding.webView.getSettings().setSupportMultipleWindows(true);
        viewBinding.webView.getSettings().setGeolocationEnabled(true);
        viewBinding.webView.getSettings().setUseWideViewPort(true);
        viewBinding.webView.getSettings().setLoadWithOverviewMode(true);
        viewBinding.webView.getSettings().setDomStorageEnabled(true);
        viewBinding.webView.getSettings().setDatabaseEnabled(true);
        // On Lollipop and later, mixed-content compatibility mode lets HTTPS pages load some HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewBinding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        viewBinding.webView.getSettings().setLoadsImagesAutomatically(true);
        viewBinding.webView.getSettings().setDisplayZoomControls(false);

        // Remote debugging of page content is switched on only when the app is built debuggable.
        boolean debuggable = (viewBinding.webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        WebView.setWebContentsDebuggingEnabled(debuggable);

        // These are the nested WebViewClient and WebChromeClient subclasses below, not the
        // android.webkit base classes.
        viewBinding.webView.setWebViewClient(new WebViewClient());
        viewBinding.webView.setWebChromeClient(new WebChromeClient());

        // WebView reports progress from 0 to 100, so onProgressChanged's test against the maximum
        // fires when a load completes.
        viewBinding.progressBar.setMax(100);
    }

    /**
     * Hides the toolbar first, then shows it only when the params ask for it. The back and forward
     * states are captured at call time, so the toolbar is refreshed because onProgressChanged
     * calls this again when a load reaches 100%.
     */
    private void configToolBar() {
        viewBinding.webToolbar.setVisibility(View.GONE);
        if (webViewParams == null) {
            return;
        }
        if (webViewParams.getShowToolBar()) {
            viewBinding.webToolbar.setVisibility(View.VISIBLE);
            viewBinding.webToolbar.setCanGoBack(webview.canGoBack());
            viewBinding.webToolbar.setCanGoForward(webview.canGoForward());
            viewBinding.webToolbar.setClickListener(new WebViewToolBar.OnBarItemClickListener() {
                @Override
                public void onRefreshAction() {
                    webview.reload();
                }

                @Override
                public void onForwardAction() {
                    if (webview.canGoForward()) {
                        webview.goForward();
                    }
                }

                @Override
                public void onBackAction() {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }
                }

                @Override
                public void onCloseAction() {
                    getActivity().finish();
                }
            });
        }
    }

    @LoginRequired
    public void getUserTicket() {
        if (LoginRequiredAspect.sendGuestToLogin(getActivity())) return;
        presenter.fetchTicket(AppManager.getAppComponent().getUserInfo().getUserId(), originalUrl, webViewParams.getNeedTicket());
    }

    /**
     * Also replaces originalUrl, so link handling and the ticket-error fallback use this URL. The
     * device-id and user-id query added by webViewLoadUrl is not appended here.
     */
    public void loadUrl(String url) {
        this.originalUrl = url;
        viewBinding.webView.loadUrl(url);
    }

    public void loadHtmlString(String htmlString) {
        // The charset is given both in the MIME type and as the encoding argument, so non-ASCII
        // HTML is decoded as UTF-8.
        viewBinding.webView.loadData(htmlString, "text/html; charset=utf-8", "UTF-8");
    }

    public void loadBlankPage() {
        viewBinding.webView.loadUrl("about:blank");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        webViewLoadUrl();
    }

    @Subscribe(
            tags = {
                    @Tag("rx_login_state_change")
            },
            thread = EventThread.MAIN_THREAD)
    public void registerResult(LoginEvent event) {
        if (event.getState() == 0 && webViewParams.getNeedPassport()) {
            getUserTicket();
        }
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the progress bar so it does not stay on screen after a failed load.
            Logger.error("browser error:" + errorCode + "," + description + ";" + failingUrl);
            hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (LinkHandler.getInstance().handleUrl(url, webview.getTitle(), getActivity(), originalUrl, () -> {
                getUserTicket();
            })) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // showProgress resets the bar to 0 for each new page.
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setActivityTitle(view.getTitle());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            NormetixSimpleDialog.getDefault().show(getContext(), getString(R.string.https_verify_error), false, new NormetixSimpleDialog.OnDiaglogActionListener() {
                @Override
                public void onConfirm() {
                    handler.cancel();
                }

                @Override
                public void onCancel() {
                    handler.cancel();
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    public final static int INPUT_FILE_REQUEST_CODE = 1;  // 接收文件回调代号
    public final static int INPUT_VIDEO_CODE = 2;   // 接收视频回调代号
    /**
     * createImageFile sets this to the file's absolute path. The pre-Nougat camera branches then
     * prefix it with "file:" so that Uri.parse in onActivityResult yields a file URI.
     */
    private String mCameraPhotoPath; // 相机拍摄文件或视频的保存路径
    /**
     * A FileProvider content URI, set only on API levels above M. onActivityResult reads it when
     * the camera returns no intent.
     */
    private Uri photoURI;           // 相机拍摄的文件图片uri

    /**
     * The name is "JPEG_", a yyyyMMdd_HHmmss timestamp, "_", then the random suffix createTempFile
     * adds, with ".jpg". The file goes in the app's external Pictures directory. The path is also
     * saved in mCameraPhotoPath as a side effect.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCameraPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    // 5.0以下上传文件数据
    private void doUploadBelowSdk5(ValueCallback<Uri> filePathCallback, String acceptType) {
        // Answering the old callback with null first keeps the page's earlier input from waiting
        // forever before the new one takes its place.
        if (uploadMessage != null)
            uploadMessage.onReceiveValue(null); // 清除数据

        uploadMessage = filePathCallback; // 保存数据

        Intent intent = null;
        if ("image/*".equals(acceptType)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 是否有能够处理该 Intent 的 Activity
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();        // 创建临时文件方法在上面
                    intent.putExtra("PhotoPath", mCameraPhotoPath); // 保存路径
                } catch (IOException ex) {
                    Log.e("TAG", "Unable to create Image File", ex);
                }
                if (photoFile != null) {
                    // The file: URI form is used here because this branch serves pre-Lollipop
                    // WebViews, where no FileProvider URI is built.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }
            // A null intent (no camera app, or no temp file) is answered there as a cancelled
            // pick.
            startActivityRequirePermission(intent, INPUT_FILE_REQUEST_CODE);
        } else if ("video/*".equals(acceptType)) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 是否有能够处理该 Intent 的 Activity
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivityRequirePermission(intent, INPUT_VIDEO_CODE);
            } else {
                onActivityResult(INPUT_VIDEO_CODE, Activity.RESULT_CANCELED, null);
            }
        } else {
            // No picker here takes other types, so the input is answered as a cancelled pick.
            onActivityResult(INPUT_FILE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            // Unlike doUploadBelowSdk5, this replaces any pending callback without answering it.
            // It opens the image picker regardless of accept type.
            uploadMessage = filePathCallback;
            chooseImage();
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            uploadMessage = uploadFile;
            chooseImage();
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                    String acceptType, String capture) {
            // Only this overload looks at the accept type, choosing camera, video capture or a
            // cancelled answer.
            doUploadBelowSdk5(filePathCallback, acceptType);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (viewBinding.progressBar != null) {
                if (viewBinding.progressBar.getVisibility() == View.VISIBLE) {
                    viewBinding.progressBar.setProgress(newProgress);
                    if (viewBinding.progressBar.getProgress() == viewBinding.progressBar.getMax()) {
                        hideProgress();
                        configToolBar();
                    }
                }
            }
        }

        //Html5需要交互使用.
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
            }

            uploadMessageAboveL = filePathCallback;

            Intent intent = null;

            String acceptType = fileChooserParams.getAcceptTypes()[0];
            if ("image/*".equals(acceptType)) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 是否有能够处理该 Intent 的 Activity
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();        // 创建临时文件方法在上面
                        intent.putExtra("PhotoPath", mCameraPhotoPath); // 保存路径
                    } catch (IOException ex) {
                        Log.e("TAG", "Unable to create Image File", ex);
                    }
                    // Above M, the camera gets a FileProvider content URI with a read grant. If no
                    // file could be made on those versions, the intent is kept and the camera
                    // starts without an output extra. Older versions use a file: URI, or drop the
                    // intent when no file exists.
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (photoFile != null) {
                            photoURI = FileProvider.getUriForFile(getActivity(), "com.normetix.sichuanfarm.fileprovider", photoFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        }
                    } else if (photoFile != null) {
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        intent = null;
                    }
                } else {
                    intent = null;
                }
                startActivityRequirePermission(intent, INPUT_FILE_REQUEST_CODE);
            } else if ("video/*".equals(acceptType)) {
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // 是否有能够处理该 Intent 的 Activity
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityRequirePermission(intent, INPUT_VIDEO_CODE);
                } else {
                    onActivityResult(INPUT_VIDEO_CODE, Activity.RESULT_CANCELED, null);
                }
            } else {
                // No picker here takes other types, so the input is answered as a cancelled pick.
                onActivityResult(INPUT_FILE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }

            // Returned on every path, including the cancelled ones, since the callback has already
            // been answered or will be answered.
            return true;
        }
    }

    /**
     * Opens a system chooser for openable images, with FILE_CHOOSER_RESULT_CODE as the request
     * code. It goes through startActivityRequirePermission, so camera permission is asked even for
     * the gallery.
     */
    private void chooseImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        startActivityRequirePermission(Intent.createChooser(intent,
                "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int sdkVersion = Build.VERSION.SDK_INT;
        super.onActivityResult(requestCode, resultCode, intent);
        if (null == uploadMessage && null == uploadMessageAboveL) return;

        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }

        Uri result = null;
        Uri[] results = null;

        // Picker results are delivered inside this branch. results stays null, so the method
        // returns at the null check below.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null != intent) {
                result = intent.getData();
            }
            if (null != uploadMessageAboveL) {
                onActivityResultAboveL(intent);
            } else if (null != uploadMessage) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == INPUT_FILE_REQUEST_CODE) {  // 回调文件选择方法
            // After taking a photo, the camera writes to EXTRA_OUTPUT and returns no intent. The
            // URI is rebuilt from photoURI above M, or from the file:-prefixed mCameraPhotoPath
            // below.
            if (null == intent) {    // 拍照之后直接返回时返回空值,返回结果保存在mCameraPhotoPath里
                if (sdkVersion > Build.VERSION_CODES.M) {
                    result = photoURI;
                    results = new Uri[]{result};
                } else if (null != mCameraPhotoPath) {
                    result = Uri.parse(mCameraPhotoPath);
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
            } else {        // 文件选择时返回该数据
                result = intent.getData();
                if (null != result) {
                    results = new Uri[]{result};
                }
            }
        } else if (requestCode == INPUT_VIDEO_CODE) {
            result = intent.getData();
            results = new Uri[]{result};
        }

        // If nothing was resolved, the callback stays set. onShowFileChooser and doUploadBelowSdk5
        // answer it with null at the next request.
        if (results == null || result == null) return;
        // The callback is picked by SDK level: uploadMessage below Lollipop, uploadMessageAboveL
        // otherwise.
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    /**
     * The intent starts only once camera permission is granted. Without an intent (no camera app,
     * or no file for the photo) or with the permission refused, the page's input is answered as a
     * cancelled pick.
     */
    private void startActivityRequirePermission(Intent intent, int requestCode) {
        if (intent == null) {
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        // Every request code, including the gallery picker's, waits for this camera permission
        // result.
        PermissionTool.requestCameraPermission(getActivity(), new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                startActivityForResult(intent, requestCode);
            }
            @Override
            public void getPermissionFailed() {
                onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    /**
     * Resetting to 0 keeps the previous page's full bar from satisfying onProgressChanged's
     * completion check.
     */
    private void showProgress() {
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        viewBinding.progressBar.setProgress(0);
    }

    private void hideProgress() {
        viewBinding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Any exception while building or checking the File gives false. For example, a null path
     * makes the File constructor throw NullPointerException.
     */
    public static boolean hasFile(String filePath) {
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The title is set only when the host is a WebViewActivity. Other hosts ignore it.
     */
    private void setActivityTitle(String title) {
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).setToolbarTitle(title);
        }
    }

    public void webViewLoadUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.webViewParams = bundle.getParcelable(PARAMS);
            originalUrl = bundle.getString(ORIGINAL_URL);
            if (!TextUtils.isEmpty(originalUrl)) {
                if (!originalUrl.startsWith("http")) {
                    originalUrl = "http://" + originalUrl;
                }
                originalUrl = addDeviceIdParameter(originalUrl);
                if (webViewParams.getNeedPassport()) {
                    getUserTicket();
                } else if (webViewParams.getNeedTicket()) {
                    presenter.fetchTicketById(AppManager.getAppComponent().getUserInfo().getUserId(), originalUrl);
                } else if (webViewParams.getNeedEduTicket()) {
                    presenter.fetchTicketWithParams(AppManager.getAppComponent().getUserInfo().getUserId(), webViewParams.getClassId(), webViewParams.getCourseId(), webViewParams.getTarget(), originalUrl);
                } else {
                    viewBinding.webView.loadUrl(originalUrl);
                }
            }
            // createInstance has to come before getInstance, which otherwise throws
            // IllegalStateException.
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void getUserTicketResult(String url) {
        viewBinding.webView.loadUrl(url);
    }

    @Override
    public void getUserTicketError(String message) {
        showToast(message);
        viewBinding.webView.loadUrl(originalUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        this.webViewParams = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Null input returns null. The device UUID is URL-encoded, and a userId is added only for
     * non-guest users. The separator depends on whether a query exists: "a?x=1" becomes
     * "a?x=1&deviceId=…", and "a" becomes "a?deviceId=…". If encoding fails, the URL is returned
     * unchanged.
     */
    public String addDeviceIdParameter(final String originalUrl) {
        if (originalUrl == null) {
            return null;
        }
        try {
            DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(getContext());
            String deviceID = "deviceId=" + URLEncoder.encode(deviceInfoUtil.getDeviceUuid().toString(), "UTF-8");
            String userID = "";
            if (!AppManager.getAppComponent().getUserInfo().isGuest()) {
                userID = "&userId=" + AppManager.getAppComponent().getUserInfo().getUserId();
            }
            if (originalUrl.contains("?")) {
                return originalUrl + "&" + deviceID + userID;
            } else {
                return originalUrl + "?" + deviceID + userID;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return originalUrl;
        }
    }

}
