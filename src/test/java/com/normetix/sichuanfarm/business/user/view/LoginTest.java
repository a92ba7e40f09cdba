/*
 * Drives SMS login and the account screens. requestCode opens the SMS login route, types a phone,
 * taps send and returns the code screen if one started. enterCode types a code and submits it.
 * start().lastAuthCode(phone) returns the code issued for a phone, or null. Tests then check the
 * user held by AppManager's component, the cached user info and the home drawer's lock mode.
 */
package com.normetix.sichuanfarm.business.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.binding.AbstractButtonEditTextBinding;
import com.normetix.sichuanfarm.binding.AbstractLinearTextBinding;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.binding.SplitInputBinding;
import com.normetix.sichuanfarm.binding.UserCenterBinding;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.business.main.view.MyFarmListActivity;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.navigation.router.Navigator;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {
    /**
     * The SMS login screen that requestCode opened last.
     */
    private static ActivityController<LoginWithAuthCodeActivity> loginScreen;

    /**
     * Asks for a code from the SMS login screen; the code screen the app opens.
     */
    private static ActivityController<InputCodeActivity> requestCode(MainActivity home, String phone) {
        Navigator.navigate(home, "login_with_auth_code");
        Intent intent = shadowOf(home).getNextStartedActivity();
        loginScreen = Robolectric.buildActivity(LoginWithAuthCodeActivity.class, intent).setup();
        LoginWithAuthCodeActivity login = loginScreen.get();
        AbstractButtonEditTextBinding binding = binding(login);
        binding.editText.setText(phone);
        binding.button.performClick();
        Intent codeScreen = shadowOf(login).getNextStartedActivity();
        // Null when the login screen started nothing, for example for a phone number it refused.
        return codeScreen == null ? null : Robolectric.buildActivity(InputCodeActivity.class, codeScreen).setup();
    }

    private static void enterCode(InputCodeActivity codeScreen, String code) {
        SplitInputBinding binding = binding(codeScreen);
        binding.splitEdit.setText(code);
        binding.actionButton.performClick();
    }

    @Test
    public void aMalformedNumberGetsNoCode() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(requestCode(home, "1380013"));
        // A wait on an already true condition serves as a settling step before checking that no
        // code was issued.
        waitFor(() -> true);
        assertNull(start().lastAuthCode("1380013"));
    }

    @Test
    public void theIssuedCodeLogsInAndTheHomeDrawerUnlocks() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding homeBinding = binding(home);
        InputCodeActivity codeScreen = requestCode(home, "13800138000").get();
        // The code screen carries the phone it was opened for.
        assertEquals("13800138000", codeScreen.phone);
        waitFor(() -> start().lastAuthCode("13800138000") != null);

        enterCode(codeScreen, start().lastAuthCode("13800138000"));
        // After login, home's countText shows the phone. timeText shows 用户8000, which ends in the
        // last four digits of 13800138000.
        waitFor(() -> "13800138000".equals(homeBinding.countText.getText().toString()));
        UserInfoModel user = AppManager.getAppComponent().getUserInfo();
        assertFalse(user.isGuest());
        assertEquals("用户8000", homeBinding.timeText.getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, homeBinding.drawerLayout.getDrawerLockMode(Gravity.START));
        // The cached user must match the one in memory.
        assertEquals(user.getUserId(), UserInfoManager.getUserInfoFromCache(RuntimeEnvironment.getApplication()).getUserId());
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void eachLoginShowsItsOwnHudsOnceTheCodeScreenHasClosed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two phones in turn show that the second login also produces its own HUDs, not only the
        // first.
        for (String phone : new String[]{"13800138002", "13800138003"}) {
            ActivityController<InputCodeActivity> codeScreen = requestCode(home, phone);
            waitFor(() -> start().lastAuthCode(phone) != null);
            enterCode(codeScreen.get(), start().lastAuthCode(phone));
            waitFor(() -> shownHuds().contains("登录成功"));
            // Android destroys the two screens that the login closed, the HUD on the code screen.
            codeScreen.pause().stop().destroy();
            loginScreen.pause().stop().destroy();
            // This HUD is expected only once both closed screens have been destroyed.
            waitFor(() -> shownHuds().contains("完成登录打卡"));
        }
    }

    @Test
    public void aWrongCodeShowsTheMessageTheGatewayCodeMapsTo() {
        // The wait lasts until gateway code 1001 maps to this message, so the HUD for a wrong code
        // can show it.
        waitFor(() -> "验证码错误".equals(ServiceMessageManager.getInstance().getMessage(1001)));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        InputCodeActivity codeScreen = requestCode(home, "13800138001").get();
        waitFor(() -> start().lastAuthCode("13800138001") != null);
        // Chooses a code that differs from the issued one, whatever was issued.
        String wrong = start().lastAuthCode("13800138001").equals("000000") ? "111111" : "000000";
        enterCode(codeScreen, wrong);
        waitFor(() -> shownHuds().contains("验证码错误"));
        assertTrue(AppManager.getAppComponent().getUserInfo().isGuest());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() {
        logIn(10000, "13900000000", "张农夫");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding homeBinding = binding(home);
        Navigator.navigate(home, "setting");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AbstractLinearTextBinding binding = binding(settings);
        // The cache size is shown as digits and dots followed by B, KB or MB.
        assertTrue(binding.captionText.getText().toString().matches("[0-9.]+(B|KB|MB)"));

        String measured = binding.captionText.getText().toString();
        binding.leftPanel.performClick();
        shownDialogView(R.id.tv_confirm).performClick();
        // The confirmation toast after clearing the cache must mention the size measured before.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(measured));

        binding.rightPanel.performClick();
        shownDialogView(R.id.tv_confirm).performClick();
        waitFor(() -> true);
        // Logout leaves a guest both in memory and in the cache. It locks the drawer closed and
        // finishes the settings screen.
        assertTrue(AppManager.getAppComponent().getUserInfo().isGuest());
        assertTrue(UserInfoManager.getUserInfoFromCache(RuntimeEnvironment.getApplication()).isGuest());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, homeBinding.drawerLayout.getDrawerLockMode(Gravity.START));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theUserCentreShowsTheUserAndOpensItsPages() {
        logIn(10000, "13900000000", "张农夫");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.navigate(home, "user_info");
        UserInfoActivity centre = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        UserCenterBinding binding = binding(centre);
        // valueText shows the name given to logIn, and labelText shows the phone.
        assertEquals("张农夫", binding.valueText.getText().toString());
        assertEquals("13900000000", binding.labelText.getText().toString());
        binding.leftPanel.performClick();
        assertEquals(PersonalCertificationActivity.class.getName(), nextScreen(centre));
        binding.rightPanel.performClick();
        assertEquals(MyFarmListActivity.class.getName(), nextScreen(centre));
        binding.layoutBottom.performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen(centre));

        Navigator.navigate(home, "login_entry");
        LoginEntryActivity entry = Robolectric.buildActivity(LoginEntryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertNotNull(entry.findViewById(android.R.id.content));
    }
}
