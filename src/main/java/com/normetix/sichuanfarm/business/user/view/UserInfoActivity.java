/*
 * Basic user info screen: it fills avatar, nickname and login phone from the injected
 * UserInfoModel and links to my farm, settings and certification info. Fetching certification
 * shows a progress text and asks CertificationInfoPresenter to load; the UserInfoView callbacks
 * hide the progress and either open the personal certification screen or show the error. It also
 * subscribes to the "rx_login_state_change" RxBus tag so that a logout posted elsewhere closes
 * this screen.
 */
package com.normetix.sichuanfarm.business.user.view;

import android.os.Bundle;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseActivity;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.business.user.model.CertifyViewModel;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;
import com.normetix.sichuanfarm.binding.UserCenterBinding;
import com.normetix.sichuanfarm.user.presenter.CertificationInfoPresenter;
import app.annotation.Route;
import app.navigation.router.Navigator;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity<UserCenterBinding> implements UserInfoView {
    CertificationInfoPresenter presenter;
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Route(value = "UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.text_basic_info));
        // userInfoModel must already be injected here; a null model throws on this first
        // dereference.
        ImageUtil.showUserAvatar(this, viewBinding.avatarImage, userInfoModel.getUserId());
        viewBinding.valueText.setText(userInfoModel.getNickName());
        viewBinding.labelText.setText(userInfoModel.getLoginPhone());
        initViewClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initViewClickListener() {
        viewBinding.leftPanel.setOnClickListener(view -> onFetchInfoClick(view));
        viewBinding.rightPanel.setOnClickListener(view -> onMyFarmClick(view));
        viewBinding.layoutBottom.setOnClickListener(view -> onSettingClick(view));
    }

    private void onFetchInfoClick(View view) {
        // Both queryCertificationInfo and queryFailed dismiss this progress text, so it stays
        // until one of them runs.
        showProgressText("正在获取信息...", true);
        presenter.loadCertificationInfo();
    }

    private void onMyFarmClick(View view) {
        Navigator.navigate(this, "my_farm");
    }

    private void onSettingClick(View view) {
        Navigator.navigate(this, "setting");
    }

    @Override
    public void queryCertificationInfo(CertifyViewModel certifyViewModel) {
        dismissProgressText();
        // A null response, or one without personal data, falls back to an empty
        // PersonalCertifyViewModel, so the "extra_data" extra is never null.
        PersonalCertifyViewModel data = null;
        if (certifyViewModel != null && certifyViewModel.personal != null) {
            data = certifyViewModel.personal;
        } else {
            data = new PersonalCertifyViewModel();
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", data);
        Navigator.navigateWithExtras(this, "personal_certification", extras);
    }

    @Override
    public void queryFailed(String message) {
        dismissProgressText();
        showHUD(message, -1);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "rx_login_state_change")
            }
    )
    public void userLogOut(LoginEvent event) {
        // Null events and any state other than 1 are ignored; state 1 is what
        // SettingActivity.logoutAction posts.
        if (event != null && event.getState() == 1) viewFinish();
    }
}
