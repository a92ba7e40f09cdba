package com.normetix.sichuanfarm;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.router.Navigator;
import gateway.GatewayServer;

/**
 * What every test starts from: the backend replacement on this machine, with the app's settings
 * pointed at it and the location fix in Chengdu, and a fresh process for each test (after each, the app's
 * singletons and its event bus are forgotten, as when Android starts the app anew).
 */
public abstract class AppTestCase {
    public static final String LOCATION = "30.6570,104.0657";
    private static GatewayServer server;

    private static final String[] SINGLETONS = {
            "com.normetix.sichuanfarm.app.common.RxBus#defaultInstance",
            "com.normetix.sichuanfarm.app.common.utils.FileUtil#sUserDataDir",
            "com.normetix.sichuanfarm.app.common.view.hud.HudManagementTool#tool",
            "com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager#instance",
            "com.normetix.sichuanfarm.cloudservice2.UserCreditEventHelper#instance",
            "com.normetix.sichuanfarm.cloudservice2.VerificationCodeManager#instance",
            "com.normetix.sichuanfarm.cloudservice2.UploadManager#instance",
            "com.normetix.sichuanfarm.cloudservice2.LinkHandler#instance",
            "com.normetix.sichuanfarm.selector.FarmSelector#instance",
            "com.normetix.sichuanfarm.onekeylogin.LoginPresenter#instance",
            "com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyPresenter#instance",
            "com.normetix.sichuanfarm.business.user.view.onekeylogin.NormetixOneKeyLoginUITool#tool",
            "com.mobile.auth.gatewayauth.PhoneNumberAuthHelper#instance",
            "com.normetix.sichuanfarm.app.common.UserBehaviorLogTool#defaultInstance"};

    @BeforeClass
    public static void startGateway() {
        start();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static synchronized GatewayServer start() {
        if (server == null) {
            server = GatewayServer.start(0);
            System.setProperty(ApiConfig.BASE_URL_SETTING, server.getBaseUrl());
            System.setProperty("sichuanfarm.location", LOCATION);
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds, as the app's network
     * answers arrive.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The data binding of a screen's layout.
     */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * The texts of the HUDs now shown on the app's live screens.
     */
    public static List<String> shownHuds() {
        List<String> texts = new ArrayList<>();
        for (Activity activity : AppManager.activityStack) {
            collectHudTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectHudTexts(View view, List<String> texts) {
        if (view.getId() == R.id.txt_message || view.getId() == R.id.txt_extend_info) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectHudTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A view of a dialog now shown, by id.
     */
    public static View shownDialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * The state login leaves: the user in the app's session and its cache.
     */
    public static void logIn(int userId, String phone, String nickName) {
        UserInfoModel user = AppManager.getAppComponent().getUserInfo();
        user.setUserId(userId);
        user.setLoginPhone(phone);
        user.setNickName(nickName);
        UserInfoManager.cacheUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * A JPEG picture written to the file.
     */
    public static File picture(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Opens a route from a screen as the app does, with its extras, and builds the screen it starts.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, String path, Object extra, Boolean status) throws Exception {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", extra);
        extras.put("extra_status", status);
        Navigator.navigateWithExtras(from, path, extras);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(path, intent);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screen, or for an implicit intent the action, that the activity started last.
     */
    public static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * Lays a view out on a 1080 x 1920 screen, so that its children exist.
     */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
