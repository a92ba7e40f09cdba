/*
 * Covers one-key phone login through PhoneNumberAuthHelper. A system property supplies the phone
 * number the helper uses, and getCurrentInstance exposes its login page, so a test can accept it
 * or click its registered views. ApiConfig.currentUserAgent is set before each test, and it and
 * the property are cleared after, so one test's setup does not carry into the next. The last test
 * checks which screen owns OneKeyVerifyPresenter's progress dialog.
 */
package com.normetix.sichuanfarm.business.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImageActivity;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.sichuanfarm.onekeylogin.OneKeyVerifyPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest extends AppTestCase {

    @Before
    public void setUpOneKeyLogin() {
        ApiConfig.currentUserAgent = "one-key-sdk-secret";
    }

    @After
    public void turnOneKeyLoginOff() {
        ApiConfig.currentUserAgent = "";
        // System properties are global to the JVM, so without this the phone would stay set for
        // later tests.
        System.clearProperty(PhoneNumberAuthHelper.PHONE_PROPERTY);
    }

    private static String nextScreen() {
        // Reads from the application's shadow, so starts from any context are seen. Returns null
        // when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aGuestAcceptsTheOneKeyPageAndIsLoggedIn() {
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding binding = binding(home);
        // A guest tapping the avatar with a phone available gets the one-key page. Accepting it
        // logs in, unlocks the drawer and shows the success HUD.
        binding.shopAvatar.performClick();
        waitFor(() -> PhoneNumberAuthHelper.getCurrentInstance() != null
                && PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());

        PhoneNumberAuthHelper.getCurrentInstance().acceptLoginPage();
        waitFor(() -> "13600000000".equals(binding.countText.getText().toString()));
        assertFalse(AppManager.getAppComponent().getUserInfo().isGuest());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, binding.drawerLayout.getDrawerLockMode(Gravity.START));
        waitFor(() -> shownHuds().contains("登录成功"));
    }

    @Test
    public void aGatewayFailureOrAnotherWayOpensSmsLogin() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding binding = binding(home);
        binding.shopAvatar.performClick();
        // With no phone property set, the avatar tap falls through to SMS login.
        waitFor(() -> LoginWithAuthCodeActivity.class.getName().equals(nextScreen()));

        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        // With the property now set, the subtitle opens the one-key page. Its login_other view
        // must also lead to SMS login.
        binding.subtitleText.performClick();
        waitFor(() -> PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        PhoneNumberAuthHelper.getCurrentInstance().getRegisteredView("switch_acc_tv").findViewWithTag("login_other").performClick();
        assertEquals(LoginWithAuthCodeActivity.class.getName(), nextScreen());
    }

    @Test
    public void getMobileOpensOnlyTheDialogOnceACheckHasPassed() {
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        Robolectric.buildActivity(MainActivity.class).setup();
        NormetixOneKeyLoginUITool.getDefault().getMobile();
        waitFor(() -> true);
        // The first getMobile call must not show the page. The second does, without a login_other
        // view, and accepting it shows the verified HUD.
        assertFalse(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());

        NormetixOneKeyLoginUITool.getDefault().getMobile();
        waitFor(() -> true);
        assertTrue(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        assertNull(PhoneNumberAuthHelper.getCurrentInstance().getRegisteredView("switch_acc_tv").findViewWithTag("login_other"));
        PhoneNumberAuthHelper.getCurrentInstance().acceptLoginPage();
        waitFor(() -> shownHuds().contains("本机号码验证成功"));
    }

    @Test
    public void aNewPasswordIsVerifiedOnItsOwnPageWithBothTokens() {
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        Robolectric.buildActivity(MainActivity.class).setup();
        // verifyForNewPwd shows a page with a btn_verify view. A second call after success must
        // show that view again.
        NormetixOneKeyLoginUITool.getDefault().verifyForNewPwd();
        waitFor(() -> PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        assertNotNull(PhoneNumberAuthHelper.getCurrentInstance().getRegisteredView("switch_acc_tv").findViewWithTag("btn_verify"));
        PhoneNumberAuthHelper.getCurrentInstance().acceptLoginPage();
        waitFor(() -> shownHuds().contains("本机号码验证成功"));

        NormetixOneKeyLoginUITool.getDefault().verifyForNewPwd();
        waitFor(() -> true);
        assertNotNull(PhoneNumberAuthHelper.getCurrentInstance().getRegisteredView("switch_acc_tv").findViewWithTag("btn_verify"));
    }

    private static ActivityController<PinchImagePagerActivity> picturePager(MainActivity home) {
        // An empty URL and an empty Rect are enough to start the pager, which is built from the
        // intent started by home.
        PinchImageActivity.startActivity(home, "", new Rect(), ImageView.ScaleType.FIT_CENTER);
        return Robolectric.buildActivity(PinchImagePagerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void theProgressDialogBelongsToTheScreenOnTop() {
        OneKeyVerifyPresenter presenter = OneKeyVerifyPresenter.getInstance();
        // The first call comes before any screen exists. The second comes with the first pager on
        // top, and the third after that pager is destroyed and a second one opened.
        presenter.showProgressText("正在获取用户信息", true);
        waitFor(() -> true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<PinchImagePagerActivity> first = picturePager(home);
        presenter.showProgressText("正在获取用户信息", true);
        waitFor(() -> true);
        first.pause().stop().destroy();

        PinchImagePagerActivity second = picturePager(home).get();
        presenter.showProgressText("正在获取用户信息", true);
        waitFor(() -> true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The latest dialog must be showing and its context's base must be the second pager, not
        // the destroyed one.
        assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
    }
}
