/*
 * Records a user credit event on the server and, when that succeeds, follows up a second later
 * with a credit log request. The success text of that request is shown in a credit popup through
 * HudManagementTool. addCreditEvent starts the chain, onAddCreditEventResult schedules
 * queryUserCredit, and showCreditResult builds a label from the event and info types for the
 * popup. Failures at each step are only logged.
 */
package com.normetix.sichuanfarm.presenter;

import android.os.Handler;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.common.view.hud.HudManagementTool;
import com.normetix.sichuanfarm.business.cloudservice.model.IUserCreditEnum;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventPushRequestModel;
import com.normetix.sichuanfarm.cloudservice.CloudService;
import com.normetix.sichuanfarm.cloudservice2.CreditEventView;

import timber.log.Timber;

public class CreditEventPresenter {

    private CloudService repository;
    private CreditEventView view;

    public CreditEventPresenter(CloudService repository, CreditEventView view) {
        this.repository = repository;
        this.view = view;
    }

    private String buildEventDescription(UserCreditEventPushRequestModel request) {
        String eventDescription = "";
        // An eventCode outside the eight listed cases leaves the label empty, and a null eventCode
        // throws, since a switch on a String dereferences it.
        switch (request.eventCode) {
            case "CHECK_IN":
                eventDescription = "登录打卡";
                break;
            case "REVIEW":
                eventDescription = "评论";
                break;
            case "AGRICULTURAL_CONDITION":
                eventDescription = "发布农情信息";
                break;
            case "CLICK":
                eventDescription = "浏览";
                break;
            case "SHARE":
                eventDescription = "分享";
                break;
            case "SERVICE_LOG":
                eventDescription = "发布服务日志";
                break;
            case "TURN_ON_NOTIFICATION":
                eventDescription = "打开通知推送";
                break;
            case "ANSWER":
                eventDescription = "回答农户提问";
                break;
        }

        // The suffix is added for every event except ANSWER. For example, SHARE with
        // INFO_TYPE_COURSE gets the share label plus the video suffix, while ANSWER with
        // INFO_TYPE_THREAD keeps its plain label. Other info types add nothing.
        switch (request.infoType) {
            // info types described as video
            case IUserCreditEnum.INFO_TYPE_VIDEO_THREAD:
            case IUserCreditEnum.INFO_TYPE_COURSE:
            case IUserCreditEnum.INFO_TYPE_LESSON:
                if (!request.eventCode.equals("ANSWER")){
                    eventDescription = eventDescription + "视频";
                }
                break;
            // info type described as image and text
            case IUserCreditEnum.INFO_TYPE_THREAD:
                if (!request.eventCode.equals("ANSWER")){
                    eventDescription = eventDescription + "图文";
                }
                break;
        }

        // Every result starts with the same fixed prefix, even when neither switch matched.
        return "完成" + eventDescription;
    }

    private void queryUserCredit(UserCreditEventPushRequestModel request) {
        repository
                .pushCreditAccountLog(request)
                .subscribe(
                        result -> showCreditResult(request, result),
                        throwable -> Timber.e(throwable)
                );
    }

    private void showCreditResult(UserCreditEventPushRequestModel request, SimpleViewModel response)
            throws Exception {
        if (response.isSuccess) {
            //添加事件提示框的内容
            String eventDescription = buildEventDescription(request);
            String message = response.message;
            HudManagementTool.getInstance().addElementForCredit(eventDescription, message);
        } else {
            Timber.e("查询用户事件失败");
        }
    }

    private void onAddCreditEventResult(final UserCreditEventPushRequestModel request, SimpleViewModel response)
            throws Exception {
        if (response.isSuccess) {
            Timber.i("新增用户积分触发事件成功");
            // The no-argument Handler binds to the looper of the thread running this callback, so
            // that thread needs a looper; the log query runs 1000 ms later on it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryUserCredit(request);
                }
            }, 1000);
        } else {
            Timber.e("新增用户积分触发事件失败:" + response.message);
        }
    }

    public void addCreditEvent(final UserCreditEventPushRequestModel request) {
        // Requests without a positive user id are dropped without any server call.
        if (request.userId <= 0) {
            return;
        }
        repository.pushCreditEvent(request)
                .subscribe(
                        result -> onAddCreditEventResult(request, result),
                        throwable -> Timber.e("新增用户积分触发事件失败:" + throwable.getMessage())
                );
    }
}
