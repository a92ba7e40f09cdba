/*
 * Keeps one screen's Context and BaseView, given at construction, and returns them unchanged from
 * its provide methods. DaggerBaseComponent reaches these methods through the two BaseModule
 * factories.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.view.BaseView;

public class BaseModule {

    private BaseView currentBaseView;
    private Context currentContext;
    public BaseModule(Context context, BaseView baseView) {
        this.currentBaseView = baseView;
        this.currentContext = context;
    }

    @ActivityScope
    BaseView provideBaseView() {
        return currentBaseView;
    }

    @ActivityScope
    Context provideCurrentContext() {
        return currentContext;
    }
}
