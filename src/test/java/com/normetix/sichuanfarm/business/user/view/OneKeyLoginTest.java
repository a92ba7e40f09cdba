package com.normetix.sichuanfarm.business.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest extends AppTestCase {

    @Before
    public void setUpOneKeyLogin() {
        ApiConfig.currentUserAgent = "one-key-sdk-secret";
    }

    @After
    public void turnOneKeyLoginOff() {
        ApiConfig.currentUserAgent = "";
        System.clearProperty(PhoneNumberAuthHelper.PHONE_PROPERTY);
    }

    private static String nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aGuestAcceptsTheOneKeyPageAndIsLoggedIn() {
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding binding = binding(home);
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
        waitFor(() -> LoginWithAuthCodeActivity.class.getName().equals(nextScreen()));

        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        binding.subtitleText.performClick();
        waitFor(() -> PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        PhoneNumberAuthHelper.getCurrentInstance().getRegisteredView("switch_acc_tv").findViewWithTag("login_other").performClick();
        assertEquals(LoginWithAuthCodeActivity.class.getName(), nextScreen());
    }
}
