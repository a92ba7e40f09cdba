/*
 * Drives the Flutter auth plugin through FlutterHostExample.Host the way Dart would. Each test
 * attaches a new plugin, sends method calls on the plugin's channel, and reads the replies or the
 * calls the plugin sends back. The gateway answers for a phone number that is set in a system
 * property before each test and cleared after it, and the tokens it returns embed that number.
 * Login replies arrive only after the page is accepted, so tests wait for them on the main looper.
 */
package com.normetix.ali_auth_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.normetix.sichuanfarm.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AliAuthFlutterPluginTest extends AppTestCase {
    private FlutterHostExample.Host host;

    @Before
    public void attachPlugin() {
        // The number set here is the one the tokens below embed, for example
        // phone-token:13600000000.
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
        host = new FlutterHostExample.Host();
        host.attach();
    }

    @After
    public void forgetPhone() {
        System.clearProperty(PhoneNumberAuthHelper.PHONE_PROPERTY);
    }

    private static JSONObject json(FlutterHostExample.Reply reply) {
        return JSON.parseObject((String) reply.value);
    }

    private static void clickOnPage(String tag) {
        // Finds a login page button by its tag inside the view registered as switch_acc_tv and
        // clicks it as a user would.
        PhoneNumberAuthHelper.getCurrentInstance().getRegisteredView("switch_acc_tv").findViewWithTag(tag).performClick();
    }

    @Test
    public void initNeedsASecretKeyAndAUiConfig() {
        HashMap<String, Object> withoutKey = FlutterHostExample.initArguments();
        withoutKey.remove("secretKey");
        JSONObject refused = json(host.call("INIT", withoutKey));
        assertFalse(refused.getBooleanValue("isSuccess"));
        // A missing secretKey is refused with a normal reply, not an error, carrying isSuccess
        // false and this message. The same call with the key then succeeds.
        assertEquals("The required parameter secretKey cannot be empty.", refused.getString("message"));
        assertTrue(json(host.call("INIT", FlutterHostExample.initArguments())).getBooleanValue("isSuccess"));
    }

    @Test
    public void loginAnswersBothTokensVerifyTokenAndQuitClosesThePage() {
        host.call("INIT", FlutterHostExample.initArguments());
        FlutterHostExample.Reply login = host.call("ALI_AUTH_LOGIN", null);
        assertTrue(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        PhoneNumberAuthHelper.getCurrentInstance().acceptLoginPage();
        // The login reply is answered asynchronously after the page is accepted, so the looper
        // runs until a value appears.
        waitFor(() -> login.value != null);
        assertTrue(json(login).getBooleanValue("isSuccess"));
        assertEquals("phone-token:13600000000", json(login).getString("phoneToken"));
        assertEquals("verify-token:13600000000", json(login).getString("verifyToken"));
        assertEquals("verify-token:13600000000", json(host.call("GET_VERIFY_TOKEN", null)).getString("verifyToken"));

        FlutterHostExample.Reply again = host.call("ALI_AUTH_LOGIN", null);
        assertTrue(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        assertTrue(host.call("QUIT_LOGIN_PAGE", null).answered);
        assertFalse(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        // Quitting closes the page without answering the pending second login, so that reply keeps
        // a null value.
        assertNull(again.value);
    }

    @Test
    public void forgetPasswordOpensItsPageAndAnswersThePhoneToken() {
        host.call("INIT", FlutterHostExample.initArguments());
        FlutterHostExample.Reply forget = host.call("ALI_AUTH_FORGET_PASSWORD", null);
        assertTrue(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
        PhoneNumberAuthHelper.getCurrentInstance().acceptLoginPage();
        waitFor(() -> forget.value != null);
        assertEquals("phone-token:13600000000", json(forget).getString("phoneToken"));
    }

    @Test
    public void otherLoginButtonsSendTheirJumpsOnTheCallbackChannel() {
        host.call("INIT", FlutterHostExample.initArguments());
        host.call("ALI_AUTH_LOGIN", null);
        clickOnPage("llayout_0");
        host.call("ALI_AUTH_LOGIN", null);
        clickOnPage("llayout_1");
        host.call("ALI_AUTH_FORCE_CHANGE_PASSWORD", null);
        clickOnPage("btn_verify");
        // The host has no handler on the callback channel, so it records each call as
        // channel:method, in the order of the clicks.
        assertEquals(java.util.Arrays.asList("ali_auth_flutter_callback:JUMP_TO_AUTH_CODE_LOGIN",
                "ali_auth_flutter_callback:JUMP_TO_PASSWORD_LOGIN",
                "ali_auth_flutter_callback:JUMP_TO_UPDATE_PASSWORD_WITH_CODE"), host.received);
        assertFalse(PhoneNumberAuthHelper.getCurrentInstance().isLoginPageShowing());
    }

    @Test
    public void anUnknownMethodIsNotAnswered() {
        FlutterHostExample.Reply reply = host.call("SHARE", null);
        assertNull(reply.value);
        // The plugin throws on an unknown method, and Host turns that into an error reply whose
        // message has the method name appended with no space.
        assertEquals("error: Unknown operationSHARE", reply.error);
    }
}
