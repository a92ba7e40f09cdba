/*
 * Shows a web page in a NativeWebViewFragment built from the WebViewParams in the launching
 * intent, and styles the toolbar and status bar from the same params; with no params it shows a
 * stub layout instead. onCreateSubView drives the setup, and onBackPressed and userInfoChange
 * touch the fragment only when webViewParams is set. RxBus events close the page when login is
 * cancelled and reload the URL after user info loads. Back navigation blanks the fragment's page
 * before the base class handles it.
 */
package com.normetix.sichuanfarm.business.cloudservice.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.aspect.ActivityInjector;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.binding.ToolbarPageBinding;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;

public class WebViewActivity extends BaseActivity<ToolbarPageBinding> {
    /**
     * Public, and replaced by configFragment only when the intent carries a non-null extra, so a
     * value assigned before onCreateSubView survives an intent without one.
     */
    public WebViewParams webViewParams;
    /**
     * Non-null only after configFragment found params; stays null on the stub path.
     */
    NativeWebViewFragment nativeWebViewFragment;

    private void configSaveArea() {
        // titleText is shown only when the params ask for the bottom area; with no params it is
        // hidden.
        if (webViewParams != null && webViewParams.isNeedBottomSaveArea()) {
            viewBinding.titleText.setVisibility(View.VISIBLE);
            viewBinding.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            viewBinding.titleText.setVisibility(View.GONE);
        }
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        // Translucent status is set first on every version; from Lollipop on it is cleared again
        // and the window draws the bar background itself, which setStatusBarColor needs to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int colorId = R.color.primary_dark;
            // getToolbarColor holds a color resource id; a value of zero or less keeps
            // primary_dark.
            if (webViewParams != null && webViewParams.getToolbarColor() > 0) {
                colorId = webViewParams.getToolbarColor();
            }
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }

    /**
     * Runs after configFragment has assigned webViewParams; without params (the stub page) the
     * toolbar keeps its default colours.
     */
    protected void configActionBar() {
        // The same positive-id test also chooses which back arrow UIUtil returns below, so the
        // toolbar colour and the arrow variant change together.
        if (webViewParams != null && webViewParams.getToolbarColor() > 0) {
            viewBinding.toolbar.setBackgroundColor(getResources().getColor(webViewParams.getToolbarColor()));
            viewBinding.rightText.setTextColor(getResources().getColor(R.color.primary_text));
        }
        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, webViewParams != null && webViewParams.getToolbarColor() > 0));
        getSupportActionBar().setTitle("");
        viewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(1.0f);
        }
        setStatusBarColor();
    }

    protected void configFragment() {
        // Reads the params under the key extra_data; the local variable shadows the field, so the
        // field changes only when the extra exists.
        WebViewParams webViewParams = getIntent().getParcelableExtra("extra_data");
        if (webViewParams != null) {
            this.webViewParams = webViewParams;
        }
        if (this.webViewParams != null) {
            setRequestedOrientation(this.webViewParams.getScreenOrientation());
            if (!this.webViewParams.getShowStatusBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            nativeWebViewFragment = NativeWebViewFragment.newInstance(this.webViewParams);

            // place the web view fragment into the container and commit
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, nativeWebViewFragment);
            // commit schedules the add rather than running it at once, so the fragment's views may
            // not exist yet when configActionBar runs next.
            transaction.commit();
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.web_view_stub_bottom, null);
            viewBinding.container.addView(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onBackPressed() {
        // The fragment exists whenever params were set in configFragment; its page is blanked
        // before super.onBackPressed runs.
        if (webViewParams != null) {
            nativeWebViewFragment.loadBlankPage();
        }
        super.onBackPressed();
    }

    /**
     * Order matters. Registration on RxBus comes first so both subscriptions are live.
     * configFragment must precede configActionBar and configSaveArea because both read
     * webViewParams when it is set.
     */
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        ActivityInjector.injectActivity(this);
        configFragment();
        configActionBar();
        configSaveArea();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateSubView so bus events stop reaching this
        // activity after destruction.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(tags = {@Tag("rx_login_cancel")}, thread = EventThread.MAIN_THREAD)
    public void onLoginCancel(LoginEvent event) {
        // Only a state of 0 closes the page, and it goes through onBackPressed so the fragment is
        // blanked just as on a user back.
        if (event != null && event.getState() == 0) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgressText();
    }

    public void setToolbarTitle(String title) {
        String newTitle = "";
        // An empty or null title falls back to the params' title, so this needs webViewParams to
        // be set.
        if (TextUtils.isEmpty(title)) {
            newTitle = webViewParams.getTitle();
        } else {
            newTitle = title;
        }
        viewBinding.rightText.setText(newTitle);
    }

    protected String webviewTitle() {
        // Reads the fragment's webview field directly, so it needs the fragment that
        // configFragment creates.
        return this.nativeWebViewFragment.webview.getTitle();
    }

    @Subscribe(tags = {@Tag("user_info_query_success")}, thread = EventThread.MAIN_THREAD)
    public void userInfoChange(UserInfoModel info) {
        if (info != null) {
            // Reloads the fragment's URL after a successful user info query, but only when a
            // fragment was created.
            if (webViewParams != null) {
                nativeWebViewFragment.webViewLoadUrl();
            }
        }
    }
}
