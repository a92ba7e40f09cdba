/*
 * Settings screen that shows the app's cache size, clears that cache and logs the user out, each
 * action behind a confirmation dialog. On creation it registers with RxBus, fills the caption with
 * the measured cache size and wires the left panel to clearing and the right panel to logout.
 * Logout clears stored user info, then announces the change through RxBus and through a local
 * broadcast under the same "rx_login_state_change" key before closing the screen.
 */
package com.normetix.sichuanfarm.business.user.view;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.UserBehaviorLogTool;
import com.normetix.sichuanfarm.app.common.utils.CacheManagerUtil;
import com.normetix.sichuanfarm.app.common.view.NormetixSimpleDialog;
import com.normetix.sichuanfarm.binding.AbstractLinearTextBinding;
import com.normetix.sichuanfarm.onekeylogin.LoginPresenter;

import app.annotation.Route;

public class SettingActivity extends BaseActivity<AbstractLinearTextBinding> {
    /**
     * Package-private so SettingActivity_MembersInjector, in the same package, can assign it;
     * logout passes it to UserInfoManager.clearUserInfo.
     */
    UserInfoModel userInfoModel;
    /**
     * Last measured cache size text; it stays empty if the first measurement throws.
     */
    private String cacheSize = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Route(value = "UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.text_setting));

        // A failure while measuring is only logged, leaving the caption and cacheSize unchanged.
        try {
            cacheSize = CacheManagerUtil.getTotalCacheSize(AppManager.getTopActivity());
            viewBinding.captionText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewBinding.leftPanel.setOnClickListener(view -> onClearCacheClick(view));
        viewBinding.rightPanel.setOnClickListener(view -> onLogoutClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void onClearCacheClick(View view) {
        clearAppCache();
    }

    private void onLogoutClick(View view) {
        logout();
    }

    private void clearAppCache() {
        NormetixSimpleDialog.getDefault().show(this, getString(R.string.text_clear_cache_title), true, new NormetixSimpleDialog.OnDiaglogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The toast below still uses cacheSize from before this clear, so it reports the
                // size that was removed; only afterwards is the size measured again for the
                // caption.
                CacheManagerUtil.clearAllCache(SettingActivity.this);
                showToast(getString(R.string.text_clear_cache_done1, cacheSize));

                try {
                    cacheSize = CacheManagerUtil.getTotalCacheSize(AppManager.getTopActivity());
                    viewBinding.captionText.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the cache also drops LoginPresenter's cached device id, as logout does.
                LoginPresenter.getInstance().clearDeviceIdCache();
            }
        });
    }

    private void logout() {
        NormetixSimpleDialog.getDefault().show(this, getString(R.string.text_logout_title), true, new NormetixSimpleDialog.OnDiaglogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                logoutAction();
            }
        });
    }

    /**
     * Stored user data is cleared before any notice goes out. The RxBus event carries state 1,
     * which UserInfoActivity.userLogOut treats as the signal to close itself; the broadcast
     * carries the same 1 as an int extra.
     */
    private void logoutAction() {
        UserInfoManager.clearUserInfo(this, userInfoModel);
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(1, "退出"));
        // Also broadcast the login state change as an intent
        Intent intent = new Intent();
        intent.setAction("rx_login_state_change");
        intent.putExtra("rx_login_state_change", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        viewFinish();
        UserBehaviorLogTool.getDefault().userLogout();
        UserBehaviorLogTool.getDefault().deleteAppPublicValue();
        LoginPresenter.getInstance().clearDeviceIdCache();
    }
}
