package com.normetix.sichuanfarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normetix.sichuanfarm.api.ApiConfig;

import java.util.function.BooleanSupplier;

import gateway.GatewayServer;

/**
 * The backend replacement for the tests and the start: one server on this machine, with the app's
 * settings pointed at it and the location fix in Chengdu.
 */
public final class TestGateway {
    public static final String LOCATION = "30.6570,104.0657";
    private static GatewayServer server;

    private TestGateway() {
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
     * Runs the main looper until the condition holds, as the app's network answers arrive.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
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
}
