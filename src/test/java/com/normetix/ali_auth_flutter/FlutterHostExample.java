package com.normetix.ali_auth_flutter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The host's part for the ali_auth_flutter plugin, as a Flutter engine would do it: attach the
 * plugin to its channel, send it method calls, and keep what it sends back on the callback
 * channel. Run: mvn -q test-compile exec:exec -Dexec.mainClass=com.normetix.ali_auth_flutter.FlutterHostExample
 * (the number-auth gateway answers for the number in sichuanfarm.onekey.phone).
 */
public class FlutterHostExample {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Demo.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Routes calls to the handler of their channel; calls on a channel the host does not handle
     * (the plugin's callback channel) are kept, as Dart would receive them.
     */
    public static class Host implements BinaryMessenger {
        private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
        public final List<String> received = new ArrayList<>();

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            handlers.put(channel, handler);
        }

        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                received.add(channel + ":" + call.method);
                return;
            }
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                // A handler that throws is answered with an error, as the engine does.
                result.error("error", e.getMessage(), null);
            }
        }

        /**
         * Attaches a new plugin to this host.
         */
        public AliAuthFlutterPlugin attach() {
            AliAuthFlutterPlugin plugin = new AliAuthFlutterPlugin();
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), this));
            return plugin;
        }

        /**
         * Sends a call on the plugin's channel; the reply arrives in the returned Reply.
         */
        public Reply call(String method, Map<String, Object> arguments) {
            Reply reply = new Reply();
            send("ali_auth_flutter", new MethodCall(method, arguments), reply);
            shadowOf(Looper.getMainLooper()).idle();
            return reply;
        }
    }

    /**
     * A reply as Dart sees it: a value, an error or "not implemented".
     */
    public static class Reply implements MethodChannel.Result {
        public Object value;
        public boolean answered;
        public String error;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }

        @Override
        public String toString() {
            return error != null ? "error " + error : notImplemented ? "not implemented" : String.valueOf(value);
        }
    }

    public static HashMap<String, Object> initArguments() {
        HashMap<String, Object> uiConfig = new HashMap<>();
        uiConfig.put("appCode", "SICHUAN");
        uiConfig.put("otherLoginTypeCodeTitle", "验证码登录");
        uiConfig.put("otherLoginTypePasswordTitle", "密码登录");
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("secretKey", "one-key-sdk-secret");
        arguments.put("uiConfig", uiConfig);
        return arguments;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Demo {
        @Test
        public void run() {
            if (System.getProperty(PhoneNumberAuthHelper.PHONE_PROPERTY) == null) {
                System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13600000000");
            }
            Host host = new Host();
            host.attach();
            System.out.println("INIT -> " + host.call("INIT", initArguments()));
            Reply login = host.call("ALI_AUTH_LOGIN", null);
            PhoneNumberAuthHelper.getCurrentInstance().acceptLoginPage();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("ALI_AUTH_LOGIN -> " + login);
            System.out.println("GET_VERIFY_TOKEN -> " + host.call("GET_VERIFY_TOKEN", null));
            System.out.println("QUIT_LOGIN_PAGE -> " + host.call("QUIT_LOGIN_PAGE", null));
            System.out.println("SHARE -> " + host.call("SHARE", null));
        }
    }
}
