/*
 * Registers an activity-lifecycle callback that runs each time an activity is destroyed. It reads
 * three private view fields of the InputMethodManager by reflection and nulls each one whose view
 * belongs to that activity, so the manager stops holding that activity's views. Each call to
 * fixFocusedViewLeak registers another callback.
 */
package com.normetix.sichuanfarm.app.common.utils.IMMLeaks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * The InputMethodManager keeps the last focused view of a destroyed activity; clear it then.
 */
public class IMMLeaks {
    public static void fixFocusedViewLeak(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // The manager is looked up through the application, not through the destroyed
                // activity.
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Each field is tried on its own, so a field missing on one platform version does
                // not stop the others.
                for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
                    try {
                        Field field = InputMethodManager.class.getDeclaredField(name);
                        field.setAccessible(true);
                        Object view = field.get(imm);
                        // Only views whose getContext() is the destroyed activity itself are
                        // cleared. A view of another activity, or one with a wrapped context, is
                        // left as it is.
                        if (view instanceof android.view.View && ((android.view.View) view).getContext() == activity) {
                            field.set(imm, null);
                        }
                    } catch (ReflectiveOperationException | RuntimeException ignored) {
                        // The field is not there on this version.
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }
}
