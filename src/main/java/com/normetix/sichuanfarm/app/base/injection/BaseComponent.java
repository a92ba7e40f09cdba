/*
 * Per-screen contract that gives BaseActivity and BaseFragment the Application, the current
 * BaseView and the Context. DaggerBaseComponent implements it, taking the Application from an
 * AppComponent and the other two from BaseModule.
 */
package com.normetix.sichuanfarm.app.base.injection;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.base.view.BaseFragment;
import com.normetix.sichuanfarm.app.base.view.BaseView;

@ActivityScope
public interface BaseComponent {

    Application getApplication();

    BaseView getBaseView();

    Context getCurrentContext();

    void inject(BaseActivity<ViewDataBinding> baseActivity);

    void inject(BaseFragment<ViewDataBinding> baseFragment);
}
