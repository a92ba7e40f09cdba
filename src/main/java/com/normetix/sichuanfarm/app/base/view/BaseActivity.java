/*
 * Base activity that builds the common screen shell for its subclasses. In onCreate it optionally
 * sets up swipe-to-go-back and a transparent status bar, builds a Dagger BaseComponent and injects
 * this activity, inflates the layout from getLayoutId into a data binding and installs a custom
 * action bar, and only then calls onCreateSubView. It also owns one reusable toast, a text
 * progress dialog and a percent dialog; the dialogs are created lazily and report dismissal
 * through an overridable hook. The system back key, the custom back icon and the home menu item
 * all go through onBackPressed and end in viewFinish.
 */
package com.normetix.sichuanfarm.app.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.injection.AppComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseComponent;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.injection.DaggerBaseComponent;
import com.normetix.sichuanfarm.app.base.model.ConnectionChangeReceiver;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.ComponentReflectionInjector;
import com.normetix.sichuanfarm.app.common.utils.ACache;
import com.normetix.sichuanfarm.app.common.utils.UIAction;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.common.view.hud.HudManagementTool;
import com.normetix.sichuanfarm.app.common.viewModel.HudPriority;
import com.normetix.sichuanfarm.aspect.ActivityInjector;

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity implements BaseView, BGASwipeBackHelper.Delegate {
    /**
     * A single Toast is reused by showToast and showLongToast, so a new message replaces the text
     * on screen instead of queueing another toast.
     */
    private Toast toast;
    /**
     * Each dialog is created on first use and then kept for the activity's life; dismissing either
     * one calls onProgressDismiss.
     */
    private ProgressDialog progressDlg, percentDialog;
    /**
     * Custom percent layout, inflated once together with percentDialog and reused on every update.
     */
    private View contentView;
    /**
     * Title view inside the custom action bar; stays null when the activity has no support action
     * bar, and then setTitle only updates the framework title.
     */
    private TextView txtCustomTitle;
    /**
     * Values returned by getActionBarTitleStyle: the Android style left-aligns the title and the
     * iOS style centres it.
     */
    protected static final int ACTION_BAR_TITLE_STYLE_ANDROID = 0,
            ACTION_BAR_TITLE_STYLE_IOS = 1;
    /**
     * Created in onCreate only when needSwipeBack returns true and null otherwise, which
     * onBackPressed checks for.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;
    private ACache simpleCache;
    /**
     * Registered for connectivity broadcasts in onCreate; set to null after unregistering in
     * onDestroy so it is never unregistered twice.
     */
    private ConnectionChangeReceiver connectionChangeReceiver;
    private BaseModule baseModule;
    protected String defaultAvatarUrl;
    /**
     * Binding of the layout from getLayoutId; stays null when that id is 0 or less.
     */
    protected B viewBinding;

    public abstract int getLayoutId();

    protected abstract void onCreateSubView(Bundle savedInstanceState);

    protected void onRxBusCall(Object event) {
    }

    protected void onRxBusException(Throwable e) {
    }

    @Override
    public BaseModule getBaseModule() {
        return baseModule;
    }

    /**
     * Hook called when either the text progress dialog or the percent dialog is dismissed; the
     * default does nothing and cannot tell which dialog closed.
     */
    protected void onProgressDismiss() {
    }

    private void onProgressDialogDismiss(DialogInterface dialog) {
        this.onProgressDismiss();
    }

    private void onPercentDialogDismiss(DialogInterface dialog) {
        this.onProgressDismiss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Returning false skips creating the swipe-back helper, and isSupportSwipeBack reports the
     * same value to the library.
     */
    protected Boolean needSwipeBack() {
        return true;
    }

    protected int getActionBarTitleStyle() {
        return ACTION_BAR_TITLE_STYLE_ANDROID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The swipe-back helper and the window flags are set up before super.onCreate and before
        // any content view is set.
        if (needSwipeBack()) {
            initSwipeBackFinish();
        }
        if (isStatusBarTransparent()) {
            setTransparentStatusBar();
        }
        super.onCreate(savedInstanceState);
        // Injection runs before the layout is inflated and before onCreateSubView, so injected
        // fields are ready when the subclass builds its view.
        setupComponent(AppManager.getAppComponent(), new BaseModule(this, this));
        defaultAvatarUrl = ApiConfig.defaultAvatar;
        // A layout id of 0 or less skips inflation, leaving viewBinding null and no content view
        // set by this class.
        if (getLayoutId() > 0) {
            View view = getLayoutInflater().inflate(getLayoutId(), null, false);
            viewBinding = DataBindingUtil.bind(view);
            setContentView(view);
        }

        // Runs after setContentView so the support action bar from the theme is available;
        // ActivityInjector then receives the activity, and onCreateSubView runs last.
        initActionBar();
        ActivityInjector.injectActivity(this);
        onCreateSubView(savedInstanceState);

        connectionChangeReceiver = new ConnectionChangeReceiver();
        this.registerReceiver(connectionChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Tracks only the left edge, draws a fading shadow and uses a swipe threshold of 0.3; this
     * activity is passed as both the host and the delegate.
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return needSwipeBack();
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called by the helper itself, so mSwipeBackHelper is non-null here.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // A back press during a swipe is ignored so the gesture completes on its own; otherwise
        // the helper's backward step runs before viewFinish closes the activity.
        if (mSwipeBackHelper != null && mSwipeBackHelper.isSliding()) {
            return;
        }
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.backward();
        }
        this.viewFinish();
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;

        // The custom bar layout is inflated each time this runs and must contain txtNavTitle and
        // imgBack.
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.cell_custom_actionbar, null, false);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        txtCustomTitle = relativeLayout.findViewById(R.id.txtNavTitle);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtCustomTitle.getLayoutParams();

        // Example: the iOS style sets a 32 dp right margin and centre gravity, the Android style a
        // 0 margin and left gravity; any other value leaves the layout's own settings untouched.
        switch (getActionBarTitleStyle()) {
            case ACTION_BAR_TITLE_STYLE_IOS:
                layoutParams.rightMargin = UIUtil.dip2pixel(this, 32);
                txtCustomTitle.setGravity(Gravity.CENTER);
                break;

            case ACTION_BAR_TITLE_STYLE_ANDROID:
                layoutParams.rightMargin = UIUtil.dip2pixel(this, 0);
                txtCustomTitle.setGravity(Gravity.LEFT);
                break;
        }

        ImageView imgBack = relativeLayout.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(view -> onBackClick(view));

        // DISPLAY_SHOW_CUSTOM alone hides the default title and home icon, so the custom view
        // supplies both the title and the back button.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(relativeLayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The elevation value is in pixels.
            actionBar.setElevation(1);
        }
    }

    /**
     * Keeps the module for getBaseModule, builds a BaseComponent from it and the app-wide
     * AppComponent, then hands that component and this activity to ComponentReflectionInjector.
     */
    private void setupComponent(AppComponent appComponent, BaseModule baseModule) {
        this.baseModule = baseModule;
        BaseComponent baseComponent = DaggerBaseComponent.builder()
                .baseModule(baseModule)
                .appComponent(appComponent)
                .build();
        ComponentReflectionInjector<BaseComponent> injector = new ComponentReflectionInjector<>(BaseComponent.class, baseComponent);
        injector.inject(this);
    }

    protected Boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * FLAG_TRANSLUCENT_STATUS stays set below API 21; on API 21 and later it is cleared again and
     * the layout is drawn full screen under a status bar painted transparent.
     */
    private void setTransparentStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The text progress dialog is dismissed whenever the activity pauses; the percent dialog
        // is left as it is.
        dismissProgressText();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (connectionChangeReceiver != null) {
            unregisterReceiver(connectionChangeReceiver);
            connectionChangeReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Created on the first call and cached for later calls.
     */
    protected ACache getSimpleCache() {
        if (simpleCache == null) {
            simpleCache = ACache.get(this);
        }
        return simpleCache;
    }

    @Override
    public void showToast(CharSequence msg) {
        try {
            if (toast == null) {
                toast = UIAction.makeToast(this, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // A thread without a Looper cannot show a toast: show it from the main thread instead
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The retry runs on the main thread, so a second failure there is swallowed rather
                // than retried again.
                runOnUiThread(() -> showToast(msg));
            }
        }


    }

    @Override
    public void showLongToast(CharSequence msg) {
        // Shares the toast with showToast, so whichever is called last decides the text and the
        // duration.
        if (toast == null) {
            toast = UIAction.makeToast(this, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    @Override
    public synchronized void showProgressText(CharSequence msg, boolean isCancelable) {
        if (progressDlg == null) {
            progressDlg = UIAction.newProgressDialog(this);
            progressDlg.setOnDismissListener(dialog -> onProgressDialogDismiss(dialog));
        }
        progressDlg.show();
        progressDlg.setMessage(msg);
        // Cancelable mode lets the back key close the dialog but not touches outside it, and
        // clears any key listener left on the dialog.
        if (isCancelable) {
            progressDlg.setCancelable(true);
            progressDlg.setCanceledOnTouchOutside(false);
            progressDlg.setOnKeyListener(null);
        } else {
            UIUtil.setNoCancel(progressDlg);
        }
        // Walks the dialog's whole view tree and turns every TextView green, including the message
        // just set.
        setTextViewColor(progressDlg.getWindow().getDecorView());
    }

    @Override
    public void dismissProgressText() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }

    @Override
    public void viewFinish() {
        finish();
        // The transition override follows finish so that it replaces the default exit animation.
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }

    /**
     * Depth-first recursion: ViewGroups are descended, leaf TextViews (and subclasses such as
     * Button) are recoloured, and other views are ignored.
     */
    private void setTextViewColor(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                setTextViewColor(child);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(getResources().getColor(R.color.color_font_green));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (txtCustomTitle != null) {
            txtCustomTitle.setText(title);
        }
    }

    public void showHUD(String hudStr, int hudType) {
        // Forwards to the shared HudManagementTool instance with the default
        // PRIORITY_LEV_2_LIKE_NOR_HUD priority.
        showHUDWithPriority(hudStr, hudType, HudPriority.PRIORITY_LEV_2_LIKE_NOR_HUD);
    }

    public void showHUDWithPriority(String hudStr, int hudType, int priority) {
        HudManagementTool.getInstance().addElementForHUD(hudStr, hudType, priority);
    }

    /**
     * downloadRatio is a fraction that is scaled by 100 and truncated, so 0.456 becomes 45 and
     * shows as "45%". Each call updates the same layout and shows the dialog again; setContentView
     * after show swaps the stock progress view for the custom one on a transparent window
     * background.
     */
    public void showPercentDialog(double downloadRatio) {

            if (percentDialog == null) {
                percentDialog = UIAction.newProgressDialog(this);
                percentDialog.setOnDismissListener(dialog -> onPercentDialogDismiss(dialog));

                contentView = LayoutInflater.from(this).inflate(R.layout.custom_progressdialog, null);
            }

            TextView textLog = contentView.findViewById(R.id.percent_log);

            int progress = (int) (downloadRatio * 100);
            String value = String.valueOf(progress) + "%";
            textLog.setText(value);
            UIUtil.setNoCancel(percentDialog);
            percentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            percentDialog.show();
            percentDialog.setContentView(contentView);

    }

    public void dismissPercentDialog() {
        if (percentDialog != null && percentDialog.isShowing()) {
            percentDialog.dismiss();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
