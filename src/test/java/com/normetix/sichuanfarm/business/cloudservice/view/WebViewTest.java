/*
 * Drives `WebViewActivity` through Robolectric. Pages are opened from `MainActivity` by the
 * "web_view" route, with `WebViewParams` under "extra_data". Results are read from the URL the
 * shadow WebView last loaded, and page events are produced by calling the `WebViewClient` and
 * `WebChromeClient` callbacks by hand, since the shadow renders nothing. URLs carrying a "TK-"
 * ticket are awaited with `waitFor` because they appear only after a request to the server at
 * `start().getBaseUrl()`. Camera and phone permissions are granted before each test; one test
 * denies the camera again.
 */
package com.normetix.sichuanfarm.business.cloudservice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.binding.ToolbarPageBinding;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.business.user.view.LoginWithAuthCodeActivity;
import com.normetix.sichuanfarm.cloudservice2.LinkHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

import app.navigation.router.Navigator;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends AppTestCase {

    /**
     * Granting these up front lets the `tel:` dial and the camera capture paths go ahead; the
     * refusal test withdraws `CAMERA` itself.
     */
    @Before
    public void grantCameraAndPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    private static String page(String name) {
        return start().getBaseUrl().replace("http://", "") + "pages/" + name;
    }

    /**
     * Routes through `Navigator`, then builds the activity from the intent the router started;
     * `getNextStartedActivity` removes that intent from the queue, so each call sees only its own
     * start.
     */
    private static WebViewActivity open(Activity from, WebViewParams params) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", params);
        Navigator.navigateWithExtras(from, "web_view", extras);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(WebViewActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /**
     * Null until the page calls `loadUrl`, which is why the wait conditions check for null first.
     */
    private static String loaded(WebViewActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void aPageLoadsWithDeviceAndUserIdItsTitleAndTickets() {
        logIn(10000, "13900000000", "张农夫");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity plain = open(home, new WebViewParams.Maker().setUrl(page("welcome.html")).setTitle("欢迎").make());
        // The device id query parameter comes first and the user id last, here 10000 from `logIn`.
        assertTrue(loaded(plain), loaded(plain).startsWith("http://" + page("welcome.html") + "?deviceId="));
        assertTrue(loaded(plain).endsWith("&userId=10000"));
        // Finishing the page by hand makes the activity copy the WebView title into the toolbar's
        // right text.
        shadowOf(webView(plain)).getWebViewClient().onPageFinished(webView(plain), loaded(plain));
        assertEquals(webView(plain).getTitle(), ((ToolbarPageBinding) binding(plain)).rightText.getText().toString());

        WebViewActivity passport = open(home, new WebViewParams.Maker().setUrl(page("member.html")).setNeedPassport(true).make());
        // The passport option adds a `ticket=TK-…` parameter once the ticket request answers.
        waitFor(() -> loaded(passport) != null && loaded(passport).contains("ticket=TK-"));
        WebViewActivity ticket = open(home, new WebViewParams.Maker().setUrl(page("declare.html")).setNeedTicket(true).make());
        waitFor(() -> loaded(ticket) != null && loaded(ticket).contains("TK-"));
        String link = "http://" + page("course.html") + "?id=3&part=2";
        WebViewActivity course = open(home, new WebViewParams.Maker().setUrl(page("course.html")).setNeedEduTicket(true)
                .setClassLiveData(1, 2, link).make());
        waitFor(() -> loaded(course) != null && loaded(course).contains("TK-"));
        // `setClassLiveData` puts the link into the `externalLink` query parameter; `Uri.parse`
        // decodes it back to the same string.
        assertEquals(link, Uri.parse(loaded(course)).getQueryParameter("externalLink"));
    }

    @Test
    public void paramsInTheIntentKeepTheToolbarColourAndSafeAreaAndWithoutParamsAStubShows() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent sent = new Intent(home, WebViewActivity.class).putExtra("extra_data", new WebViewParams.Maker()
                .setUrl(page("welcome.html")).setToolbarColor(R.color.primary_dark).setNeedBottomSaveArea(true).make());
        // Android hands the intent over written to a parcel and read back.
        Parcel parcel = Parcel.obtain();
        // Parcelling the intent proves `WebViewParams` survives its `Parcelable` round trip,
        // including the toolbar colour and safe-area flag.
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel, or `createFromParcel` would read from the end.
        parcel.setDataPosition(0);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ToolbarPageBinding binding = binding(page);
        assertEquals(page.getColor(R.color.primary_dark), ((ColorDrawable) binding.toolbar.getBackground()).getColor());
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());

        // Navigating with no extras leaves the activity without params, so it shows its stub text
        // as the container's first child.
        Navigator.navigate(home, "web_view");
        WebViewActivity stub = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("页面无法打开", ((android.widget.TextView) ((ToolbarPageBinding) binding(stub)).container.getChildAt(0)).getText().toString());
    }

    @Test
    public void aGuestIsSentToLoginAndATicketErrorLoadsThePageWithoutIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity passport = open(home, new WebViewParams.Maker().setUrl(page("member.html")).setNeedPassport(true).make());
        // A guest opening a passport page is sent to the auth-code login screen instead.
        assertEquals(LoginWithAuthCodeActivity.class.getName(), nextScreen(passport));

        WebViewActivity ticket = open(home, new WebViewParams.Maker().setUrl(page("declare.html")).setNeedTicket(true).make());
        // For a guest, the ticket request fails with a toast, and the page still loads with only
        // the device id.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(loaded(ticket).startsWith("http://" + page("declare.html") + "?deviceId="));
    }

    @Test
    public void linksCloseLogInDialOpenOrAsk() {
        logIn(10000, "13900000000", "张农夫");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity activity = open(home, new WebViewParams.Maker().setUrl(page("member.html")).setNeedPassport(true).make());
        WebView web = webView(activity);
        waitFor(() -> loaded(activity) != null && loaded(activity).contains("ticket=TK-"));
        // Resetting the last URL to about:blank means the following wait passes only on a fresh
        // load with a ticket.
        web.loadUrl("about:blank");
        // The login link is consumed, and since the user is already logged in the page reloads
        // with its ticket.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "normetix://yunketang/login"));
        waitFor(() -> loaded(activity).contains("ticket=TK-"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:02884561234"));
        // A `tel:` link starts the dialer, which `CALL_PHONE` granted in `grantCameraAndPhone`
        // lets through.
        assertEquals(Intent.ACTION_DIAL, nextScreen(activity));
        // A weixin link is consumed and shows a dialog whose content text names the app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertNotNull(shownDialogView(R.id.tv_content));
        assertTrue(((android.widget.TextView) shownDialogView(R.id.tv_content)).getText().toString().contains("四川农场"));

        // `LinkHandler` accepts an ordinary http page link and opens it in a new `WebViewActivity`
        // started from the home screen.
        assertTrue(LinkHandler.getInstance().handleUrl("http://" + page("news.html"), "", home, "", null));
        assertEquals(WebViewActivity.class.getName(), nextScreen(home));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "normetix://ngonline"));
        // The close action is consumed and finishes the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "normetix://action.close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileInputOffersTheCameraAndHandsBackThePhoto() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity activity = open(home, new WebViewParams.Maker().setUrl(page("form.html")).make());
        WebView web = webView(activity);
        // Registers the capture app before choosing, so the capture intent resolves and the camera
        // path is taken.
        installCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri[][] picked = chooseFile(web, "image/*");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content URI from the app's `FileProvider` authority.
        assertEquals("com.normetix.sichuanfarm.fileprovider", output.getAuthority());
        // A `RESULT_OK` with null data must still yield the photo, taken from the `EXTRA_OUTPUT`
        // URI the activity chose.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, picked[0][0]);
    }

    @Test
    public void aFileInputWithoutACameraOfAnotherTypeOrWithTheCameraRefusedIsAnsweredWithNothing() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity activity = open(home, new WebViewParams.Maker().setUrl(page("form.html")).make());
        WebView web = webView(activity);
        // With no camera installed, an empty accept type, or a video type with no video camera,
        // the chooser answers null; it also answers null once the camera permission is denied.
        assertNull(chooseFile(web, "image/*")[0]);
        assertNull(chooseFile(web, "")[0]);
        assertNull(chooseFile(web, "video/*")[0]);
        installCamera(MediaStore.ACTION_VIDEO_CAPTURE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertNull(chooseFile(web, "video/*")[0]);
    }

    /**
     * A camera app that takes the capture action.
     */
    private static void installCamera(String action) {
        // Only intents with exactly this action and no data resolve to the fake camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
    }

    /**
     * A page's file input of the type: what the fragment answers stays a non-null empty array until it answers.
     */
    private static Uri[][] chooseFile(WebView web, String acceptType) {
        // The one-element holder lets the lambda write back the answer; null means the page was
        // answered with nothing.
        Uri[][] picked = {new Uri[0]};
        // Params ask for a single file of the given type with capture enabled; title, filename
        // hint and intent are null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{acceptType};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // Runs the work the chooser posted, so any answer is in place before the holder is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return picked;
    }

    @Test
    public void theToolbarAndLoginEventsDriveThePage() {
        logIn(10000, "13900000000", "张农夫");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity activity = open(home, new WebViewParams.Maker().setUrl(page("member.html")).setNeedPassport(true)
                .setShowToolBar(true).make());
        WebView web = webView(activity);
        ShadowWebView shadow = shadowOf(web);
        waitFor(() -> loaded(activity) != null && loaded(activity).contains("ticket=TK-"));
        // Starting the page and reporting 100% progress by hand brings up the web toolbar that
        // `setShowToolBar` asked for.
        shadow.getWebViewClient().onPageStarted(web, loaded(activity), null);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webToolbar).getVisibility());
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        // Back only calls `goBack` when the WebView reports it can go back.
        shadow.setCanGoBack(true);
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());

        web.loadUrl("about:blank");
        // A login-state event on RxBus makes the open page reload with a new ticket.
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(0, "登录成功"));
        waitFor(() -> loaded(activity).contains("ticket=TK-"));

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
