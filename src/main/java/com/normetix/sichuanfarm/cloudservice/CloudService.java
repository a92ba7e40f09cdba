package com.normetix.sichuanfarm.cloudservice;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.cloud.Interactor;
import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsViewModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventPushRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserTicketViewModel;

import e.a.i_2;

import java.util.HashMap;
import java.util.List;

/**
 * Each method wraps one cloud endpoint call and maps the server response into a view model or
 * list.
 */
public interface CloudService extends Interactor {

    /**
     * 申报
     */
    i_2<SimpleViewModel> declareTicket(int userId);


    i_2<SimpleViewModel> requestEduTicket(HashMap<String, Object> params);

    i_2<SimpleViewModel> sendAuthCode(String appCode, String signCode, String mobile, String authType);

    i_2<UserTicketViewModel> getUserTicket(int userId, String appCode);

    i_2<UploadParamsViewModel> getUploadParams(UploadParamsRequestModel requestModel);

    i_2<SimpleViewModel> pushCreditAccountLog(UserCreditEventPushRequestModel params);

    /**
     * messageType is sent to the server under the "language" key.
     */
    i_2<List<ServiceMessageModel>> getPromptMessages(String appCode, String messageType);

    i_2<SimpleViewModel> pushCreditEvent(UserCreditEventPushRequestModel params);

}
