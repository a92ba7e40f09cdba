/*
 * Sets up app-wide state once at startup and exposes it through static getters. initialize reads a
 * config value from the Application when it implements AppSetupCallback, builds the Dagger
 * component from cached user info, then registers lifecycle callbacks and configures the Album
 * library. Those callbacks keep two pieces of shared static state: a stack of live activities and
 * a foreground flag driven by a count of started activities. The component, the stack and the
 * config value are set only inside initialize, so initialize must run before any getter is used.
 */
package com.normetix.sichuanfarm.app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.injection.AppComponent;
import com.normetix.sichuanfarm.app.base.injection.AppModule;
import com.normetix.sichuanfarm.app.base.injection.DaggerAppComponent;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.common.utils.IMMLeaks.IMMLeaks;
import com.normetix.sichuanfarm.app.common.view.AlbumMediaLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Stack;

public class AppManager {

    /**
     * Null until initialize builds it.
     */
    private static AppComponent appComponent;

    /**
     * Each activity is pushed in onActivityCreated and removed in onActivityDestroyed, so the
     * stack holds live activities in creation order.
     */
    public static Stack<Activity> activityStack;
    public static boolean isAppForeground = true;
    private static String configValue;
    /**
     * Counts activities started but not yet stopped. Example: A starts (1), B starts (2), A stops
     * (1) and the app is still foreground; B stops (0) and isAppForeground becomes false.
     */
    private static int startedActivityCount;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Returns the most recently created activity that is still alive, not necessarily the resumed
     * one; an empty stack makes lastElement throw, which is turned into null.
     */
    public static Activity getTopActivity() {
        try {
            return activityStack.lastElement();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    public static String getConfigValue() {
        return configValue;
    }

    private static void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                if (startedActivityCount > 0) {
                    isAppForeground = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    isAppForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
    }

    public static void initialize(Application application) {

        if (application instanceof AppSetupCallback) {
            AppSetupCallback callback = (AppSetupCallback) application;
            // The callback's value is cached here and also copied into ApiConfig.defaultAvatar; if
            // the Application does not implement the callback, configValue stays null and onSetup
            // never runs.
            ApiConfig.defaultAvatar = configValue = callback.getConfigValue();
            callback.onSetup();
        }

        IMMLeaks.fixFocusedViewLeak(application);

        // Read before the component is built because AppModule takes this cached user as a
        // constructor argument.
        UserInfoModel sharedUserInfo = UserInfoManager.getUserInfoFromCache(application);

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(application, sharedUserInfo))
                .build();

        appComponent.inject(application);

        // Created before the callbacks are registered so onActivityCreated never adds to a null
        // stack.
        activityStack = new Stack<>();

        registerLifecycleCallbacks(application);

        SetAlbum(application);
    }


    /**
     * Album uses the device's default locale as read at startup, so a later locale change is not
     * picked up here.
     */
    private static void SetAlbum(Application application) {
        AlbumConfig.Builder albumBuilder = AlbumConfig.newBuilder(application);
        albumBuilder.setAlbumLoader(new AlbumMediaLoader());
        albumBuilder.setLocale(Locale.getDefault());
        Album.initialize(albumBuilder.build());
    }
}
