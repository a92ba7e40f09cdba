/*
 * Screen where the user enters a phone number to request a login code. Tapping the button hides
 * the keyboard and strips spaces from the input. If the number passes StringUtil.isPhoneNumber,
 * the screen sends an SMS code request, records a tracking event and opens the input_code route
 * with the number under extra_data. The activity is registered on RxBus from creation to
 * destruction, and it closes itself when a login-state event with state 0 arrives.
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
import com.normetix.sichuanfarm.app.common.utils.StringUtil;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.binding.AbstractButtonEditTextBinding;
import com.normetix.sichuanfarm.cloudservice2.VerificationCodeManager;
import com.normetix.sichuanfarm.selector.BehaviorTracker;
import com.normetix.sichuanfarm.user.presenter.LoginPresenter;

import app.annotation.Route;
import app.navigation.router.Navigator;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginWithAuthCodeActivity extends BaseActivity<AbstractButtonEditTextBinding> {
    @Inject
    LoginPresenter loginPresenter;
    @Inject
    UserInfoModel globalUserInfo;

    private Boolean isCountDownStatus = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_with_auth_code;
    }

    @Override
    @Route("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy; otherwise the bus keeps a reference
        // to the destroyed activity and keeps delivering events to it.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.verify_code_login));
        viewBinding.button.setOnClickListener(view -> onNextClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void onNextClick(View view) {
        hideKeyboard();
        // An invalid number is ignored silently: no code is sent, no message is shown and no
        // navigation happens.
        if(isPhoneCorrect(getInputPhoneNumber())){
            // getInputPhoneNumber is called again for each use, so every step re-reads and strips
            // the current text.
            VerificationCodeManager.getInstance().sendVerificationCode(getInputPhoneNumber(),"sms");
            BehaviorTracker.getInstance().trackGetCode("登录","手机号验证码登录");
            HashMap<String,String> extras = new HashMap<>();
            extras.put("extra_data",getInputPhoneNumber());
            // The next screen receives the stripped number under the key extra_data.
            Navigator.navigateWithExtras(this,"input_code",extras);
        }
    }

    private String getInputPhoneNumber(){
        // Removes only ASCII spaces, so "138 0013 8000" becomes "13800138000". Dashes or other
        // separators remain and then fail the phone check.
        return viewBinding.editText.getText().toString().replace(" ","");
    }

    private void hideKeyboard() {
        UIUtil.hideSoftInputFromWindow(viewBinding.editText);
        getWindow().getDecorView().clearFocus();
    }


    private boolean isPhoneCorrect(String phone) {
        return StringUtil.isPhoneNumber(phone);
    }


    /**
     * Delivered on the main thread, so viewFinish can touch the UI directly.
     */
    @Subscribe(
            tags = {
                    @Tag("rx_login_state_change")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onLoginStateChange(LoginEvent event) {
        // A null event and any state other than 0 leave the screen open.
        if (event != null) {
            switch (event.getState()) {
                case 0:
                    viewFinish();
                    break;
            }
        }
    }
}
