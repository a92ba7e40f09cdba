/*
 * Reads the @Route annotation declared on the concrete class's own onCreateSubView(Bundle) and
 * compares its value with two names. A match builds that Dagger component from the app component
 * and the screen's base module, then injects the activity reflectively. Any other value, a missing
 * annotation or a missing method means nothing is injected.
 */
package com.normetix.sichuanfarm.aspect;

import android.app.Activity;
import android.os.Bundle;

import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.ComponentReflectionInjector;
import com.normetix.sichuanfarm.business.main.injection.DaggerMainComponent;
import com.normetix.sichuanfarm.business.main.injection.MainComponent;
import com.normetix.sichuanfarm.business.user.injection.DaggerUserComponent;
import com.normetix.sichuanfarm.business.user.injection.UserComponent;

import app.annotation.Route;
import app.navigation.router.Navigator;

/**
 * Hands a screen the extras it was opened with, then, when its onCreateSubView carries @Route,
 * injects it through that Dagger component. BaseActivity runs this before onCreateSubView.
 */
public class ActivityInjector {

    public static void injectActivity(Activity activity) {
        // Runs before any route check, so screens without @Route still receive their extras.
        Navigator.injectExtras(activity);
        Route route;
        try {
            // getDeclaredMethod doesn't search superclasses, so an activity that inherits
            // onCreateSubView without overriding it returns here uninjected.
            route = activity.getClass().getDeclaredMethod("onCreateSubView", Bundle.class).getAnnotation(Route.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        if (route == null) {
            return;
        }
        // Every routed activity must implement BaseView, or this cast throws ClassCastException.
        BaseModule baseModule = ((BaseView) activity).getBaseModule();
        if ("MainComponent".equals(route.value())) {
            MainComponent component = DaggerMainComponent.builder()
                    .appComponent(AppManager.getAppComponent())
                    .baseModule(baseModule)
                    .build();
            // Each call builds a new component, so anything the component scopes belongs to this
            // one activity instance.
            new ComponentReflectionInjector<>(MainComponent.class, component).inject(activity);
        } else if ("UserComponent".equals(route.value())) {
            UserComponent component = DaggerUserComponent.builder()
                    .appComponent(AppManager.getAppComponent())
                    .baseModule(baseModule)
                    .build();
            new ComponentReflectionInjector<>(UserComponent.class, component).inject(activity);
        }
    }
}
