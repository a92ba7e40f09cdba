/*
 * Turns a credit event view model into a push request and passes it to CreditEventPresenter. The
 * request's fields come from the event and from app-wide state in AppManager: the app code, the
 * current user id, the device IP, a localized change description, and a role that depends on the
 * event and on whether the user is an expert. A single instance is created lazily. Its constructor
 * runs dependency injection, which fills presenter before getInstance returns.
 */
package com.normetix.sichuanfarm.cloudservice2;

import android.content.Context;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.common.utils.IpHelper;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.business.cloudservice.injection.CloudServiceModule;
import com.normetix.sichuanfarm.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.sichuanfarm.business.cloudservice.model.IUserCreditEnum;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventPushRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventViewModel;
import com.normetix.sichuanfarm.presenter.CreditEventPresenter;

public class UserCreditEventHelper implements CreditEventView {

    private static UserCreditEventHelper instance;

    /**
     * Package-private so the members injector can assign it; null until the constructor's inject
     * call.
     */
    CreditEventPresenter presenter;

    /**
     * Injection runs here, so presenter is set before getInstance returns; BaseModule gets
     * whichever activity is on top when the first instance is made.
     */
    private UserCreditEventHelper() {
        // The module receives this helper, which implements CreditEventView; inject(this) then
        // assigns presenter.
        DaggerCloudServiceComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(AppManager.getTopActivity(), null))
                .build().inject(this);
    }

    /**
     * Maps the event code to a localized label, then appends a suffix for the two thread info
     * types unless the event is ANSWER. For example, REVIEW on INFO_TYPE_THREAD gives the review
     * string followed by the question string, while ANSWER on the same type gives the answer
     * string alone. An unknown code starts from an empty string, so only a suffix, or nothing,
     * comes back. eventCode must be non-null, because a switch on a null String throws.
     */
    private String getChangeDescription(String eventCode, int infoType) {
        Context context = AppManager.getAppComponent().getApplication();
        String description = "";
        switch (eventCode) {
            case "ANSWER":
                // 回答
                description = context.getResources().getString(R.string.cloud_service_answer);
                break;
            case "REVIEW":
                // 评论
                description = context.getResources().getString(R.string.cloud_service_review);
                break;
            case "TURN_ON_NOTIFICATION":
                // 打开消息提醒
                description = context.getResources().getString(R.string.cloud_service_turn_on_notification);
                break;
            case "SERVICE_LOG":
                // 服务日志
                description = context.getResources().getString(R.string.cloud_service_service_log);
                break;
            case "AGRICULTURAL_CONDITION":
                // 农情
                description = context.getResources().getString(R.string.cloud_service_agricultural_condition);
                break;
            case "SHARE":
                // 分享
                description = context.getResources().getString(R.string.cloud_service_share);
                break;
            case "CLICK":
                // 点击
                description = context.getResources().getString(R.string.cloud_service_click);
                break;
            case "CHECK_IN":
                // 签到
                description = context.getResources().getString(R.string.cloud_service_check_in);
                break;
            default:
                break;
        }
        switch (infoType) {
            case IUserCreditEnum.INFO_TYPE_VIDEO_THREAD:
                if (!eventCode.equals("ANSWER")) {
                    description += context.getResources().getString(R.string.cloud_service_question_inquiry);
                }
                break;
            case IUserCreditEnum.INFO_TYPE_THREAD:
                if (!eventCode.equals("ANSWER")) {
                    description += context.getResources().getString(R.string.cloud_service_question);
                }
                break;
            default:
                break;
        }

        return description;
    }


    /**
     * Creates the instance under the class lock on first use; later calls return the same one.
     */
    public static UserCreditEventHelper getInstance() {
        if (instance == null) {
            synchronized (UserCreditEventHelper.class) {
                if (instance == null) {
                    instance = new UserCreditEventHelper();
                }
            }

        }
        return instance;
    }

    /**
     * The user id, IP and expert flag are read at call time, so each request reflects whoever is
     * logged in when the event is pushed. The presenter is called only after every field is
     * filled.
     */
    public void pushCreditEvent(UserCreditEventViewModel userCreditEvent) {
        UserCreditEventPushRequestModel requestModel = new UserCreditEventPushRequestModel();
        requestModel.appCode = ApiConfig.APP_CODE;
        requestModel.userId = AppManager.getAppComponent().getUserInfo().getUserId();
        requestModel.eventCode = userCreditEvent.getEventCode();
        // 类型 182 按 180 上报
        requestModel.infoType = userCreditEvent.getInfoType() == IUserCreditEnum.INFO_TYPE_VIDEO_THREAD
                ? IUserCreditEnum.INFO_TYPE_THREAD : userCreditEvent.getInfoType();
        requestModel.infoId = userCreditEvent.getInfoId();
        requestModel.ipAddress = IpHelper.getIp(AppManager.getAppComponent().getApplication());
        // The description is built from the original info type, so a video thread still gets the
        // inquiry suffix even though the request reports the thread type.
        requestModel.changeDescription = getChangeDescription(userCreditEvent.getEventCode(), userCreditEvent.getInfoType());
        // The role is EXPERT only for an expert user on an event outside CHECK_IN, CLICK, REVIEW
        // and SHARE. For example, an expert's ANSWER is reported as EXPERT, and the same user's
        // SHARE as USER.
        requestModel.roleCode = !requestModel.eventCode.equals("CHECK_IN")
                && !requestModel.eventCode.equals("CLICK")
                && !requestModel.eventCode.equals("REVIEW")
                && !requestModel.eventCode.equals("SHARE")
                && AppManager.getAppComponent().getUserInfo().isExpert()
                ? "EXPERT" : "USER";

        presenter.addCreditEvent(requestModel);
    }
}
