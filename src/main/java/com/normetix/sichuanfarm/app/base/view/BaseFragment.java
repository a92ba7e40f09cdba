/*
 * Base class for data-binding fragments. onAttach builds a Dagger BaseComponent and injects the
 * fragment by reflection. The final onCreateView then inflates getLayoutId(), binds it into
 * viewBinding and hands off to onCreateViewInner. lazyLoad runs once, after both onStart and a
 * visible user hint have been seen. The toast and progress methods post to the main thread and
 * forward to the host activity when it implements BaseView; otherwise they show their own toast or
 * dialog on the activity or the application context.
 */
package com.normetix.sichuanfarm.app.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.normetix.sichuanfarm.app.base.injection.AppComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.injection.DaggerBaseComponent;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.ComponentReflectionInjector;
import com.normetix.sichuanfarm.app.common.utils.ACache;
import com.normetix.sichuanfarm.app.common.utils.UIAction;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.view.hud.HudManagementTool;
import com.normetix.sichuanfarm.app.common.viewModel.HudPriority;

/**
 * Standard base fragment for use with the [BaseView].
 *
 * Simplifies communication with activities and simplifies DI component use.
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment implements BaseView {
    /**
     * Set on each attach by setupComponent and returned by getBaseModule; it is null before the
     * first onAttach.
     */
    private BaseModule baseModule;

    /**
     * Created lazily on the first fallback showProgressText call and reused afterward, so repeated
     * calls update one dialog instead of stacking new ones.
     */
    private ProgressDialog progressDlg;

    private ACache simpleCache;

    //==========   ViewBinding   =========
    protected B viewBinding;

    /**
     * These three flags gate lazyLoad: whichever of onStart and setUserVisibleHint(true) arrives
     * second triggers it. For example, a hint of true before start leaves isStarted false, so
     * nothing loads until onStart runs.
     */
    protected Boolean isStarted = false;
    protected Boolean isVisible = false;
    /**
     * Private and only ever set to true, so lazyLoad fires at most once per fragment instance even
     * if visibility toggles afterward.
     */
    private Boolean isInited = false;

    /**
     * Empty hook for subclasses to load data on first display instead of at view creation.
     */
    protected void lazyLoad() {

    }
    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if(isVisible && isStarted && !isInited) {
            lazyLoad();
            isInited = true;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;

        if(isStarted && isVisible && !isInited) {
            lazyLoad();
            isInited = true;
        }
    }

    /**
     * Falls back to the application context when the fragment is detached, so the toast and dialog
     * paths still receive a context.
     */
    private Context currentContext() {
        Context activity = this.getActivity();
        return activity == null ? AppManager.getAppComponent().getApplication() : activity;
    }

    @SuppressWarnings("unchecked")
    private void setupComponent(AppComponent appComponent, BaseModule baseModule) {
        this.baseModule = baseModule;
        // The component combines the app-wide AppComponent with this fragment's BaseModule, so
        // each attach builds a fresh component.
        BaseComponent baseComponent = DaggerBaseComponent
                .builder()
                .baseModule(baseModule)
                .appComponent(appComponent)
                .build();
        // The injector picks the component method whose single parameter type is this fragment's
        // class or its nearest superclass that has one, so subclasses need no inject call of their
        // own.
        new ComponentReflectionInjector<BaseComponent>(BaseComponent.class, baseComponent).inject(this);
    }

    /**
     * Return a positive layout resource ID to have onCreateView inflate and bind it; zero or less
     * skips inflation, leaves viewBinding unset and makes onCreateView return null.
     */
    public abstract int getLayoutId();


    /**
     * Called after viewBinding is assigned, so subclasses can read views from it here.
     */
    protected abstract void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 要保存很多简单的key value对，用这个
     */
    protected ACache getSimpleCache(){
        // Created on first use from the context at that moment and kept for the fragment's
        // lifetime.
        if(simpleCache == null) simpleCache = ACache.get(getContext());
        return simpleCache;
    }
    // =========================================================================================
    // Fragment methods
    // =========================================================================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens at attach, so injected fields are ready before onCreate and
        // onCreateView run.
        setupComponent(AppManager.getAppComponent(), new BaseModule(context, this));
    }

    //最终继承不可改动
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        if(getLayoutId()>0){
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(getLayoutId(),container,false);
            viewBinding = DataBindingUtil.bind(root);
        }
        onCreateViewInner(inflater, container, savedInstanceState);

        return root;
    }

    // =========================================================================================
    // BaseView delegates
    // =========================================================================================

    @Override
    public BaseModule getBaseModule() {
        return this.baseModule;
    }

    @Override
    public void showToast(final CharSequence text) {
        // Posting to the main looper lets callers on any thread show a toast; the host check runs
        // when the post executes, not at call time.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof BaseView) {
                    ((BaseView) getActivity()).showToast(text);
                } else {
                    if (currentContext() != null) {
                        UIAction.toast(currentContext(), text).show();
                    }
                }
            }
        });
    }

    /**
     * Uses getActivity() without a null check, so it must only be called while attached.
     */
    protected final void okAndFinish(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }


    public Boolean onBackPressed() {
        return false;
    }

    @Override
    public void viewFinish() {
        getActivity().finish();
    }

    @Override
    public void showLongToast(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof BaseView) {
                    ((BaseView) getActivity()).showLongToast(text);
                } else {
                    if (currentContext() != null) {
                        UIAction.makeToast(currentContext(), text, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public synchronized void showProgressText(final CharSequence text, final boolean cancelable) {
        // The synchronized modifier only covers posting the runnable; the dialog itself is touched
        // only on the main thread inside run().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof BaseView) {
                    ((BaseView) getActivity()).showProgressText(text, cancelable);
                } else {
                    if (progressDlg == null) {
                        progressDlg = UIAction.newProgressDialog(currentContext());
                    }

                    progressDlg.setMessage(text);
                    // Cancelable mode lets the back key cancel the dialog but not a tap outside,
                    // and clears the key listener so an earlier one does not carry over on the
                    // reused dialog.
                    if (cancelable) {
                        progressDlg.setCancelable(true);
                        progressDlg.setCanceledOnTouchOutside(false);
                        progressDlg.setOnKeyListener(null);
                    } else {
                        UIUtil.setNoCancel(progressDlg);
                    }

                    progressDlg.show();
                }
            }
        });
    }

    @Override
    public void dismissProgressText() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With a BaseView host the host dismisses its own progress; otherwise only this
                // fragment's dialog is dismissed, and only while it is showing.
                if (getActivity() instanceof BaseView) {
                    ((BaseView) getActivity()).dismissProgressText();
                } else if (progressDlg != null && progressDlg.isShowing()) {
                    progressDlg.dismiss();
                }
            }
        });
    }

    /**
     * Queues the HUD in the shared HudManagementTool with the given priority.
     */
    protected void showHUDWithPriority(String title, int hudType, int priority) {
        HudManagementTool.getInstance().addElementForHUD(title,hudType,priority);
    }

    protected void showHUD(String title, int hudType) {
        // A BaseActivity host shows the HUD itself; any other host gets it queued at
        // HudPriority.PRIORITY_LEV_2_LIKE_NOR_HUD.
        if (getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).showHUD(title,hudType);
        }else{
            showHUDWithPriority(title,hudType,HudPriority.PRIORITY_LEV_2_LIKE_NOR_HUD);
        }
    }
}
