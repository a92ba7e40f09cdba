/*
 * Requests a verification code for a mobile number through ActionPresenter and rebroadcasts the
 * outcome. The presenter reports back through the ActionView callbacks, which post a
 * SimpleViewModel to RxBus under "send_verification_code". Callers therefore get no return value
 * and must subscribe to that topic. One instance is created lazily and is injected in its
 * constructor.
 */
package com.normetix.sichuanfarm.cloudservice2;

import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.business.cloudservice.injection.CloudServiceModule;
import com.normetix.sichuanfarm.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.sichuanfarm.presenter.ActionPresenter;

/**
 * 发送验证码
 */
public class VerificationCodeManager implements ActionView {
    private static VerificationCodeManager instance;

    ActionPresenter presenter;
    UserInfoModel userInfo;

    /**
     * Injection runs in the constructor, so presenter is set before getInstance
     * returns.
     */
    private VerificationCodeManager() {
        DaggerCloudServiceComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(AppManager.getTopActivity(), null))
                .build().inject(this);
    }

    public static VerificationCodeManager getInstance() {

        if (instance == null) {
            synchronized (VerificationCodeManager.class) {
                if (instance == null) {
                    instance = new VerificationCodeManager();
                }
            }
        }

        return instance;
    }

    /**
     * The app code and the store id, as a string, are sent along with mobile and authType. The
     * result arrives later through onSuccess or onFailure.
     */
    public void sendVerificationCode(String mobile, String authType) {
        //请求获取验证码
        presenter.submitAction(
                ApiConfig.APP_CODE,
                String.valueOf(ApiConfig.getStoreId()),
                mobile,
                authType);
    }

    @Override
    public void onSuccess() {
        // A success carries an empty message and a failure carries the presenter's message, so
        // subscribers tell them apart by the flag.
        RxBus.getDefault().post("send_verification_code", new SimpleViewModel(true, ""));
    }

    @Override
    public void onFailure(String message) {
        RxBus.getDefault().post("send_verification_code", new SimpleViewModel(false, message));
    }
}
