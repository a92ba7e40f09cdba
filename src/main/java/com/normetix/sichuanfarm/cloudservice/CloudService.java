/*
 * Describes the cloud service operations, each returning an RxJava Observable of a view model or
 * message list rather than raw API responses; CloudServiceImpl fills these by calling CloudApi and
 * mapping its results.
 */
package com.normetix.sichuanfarm.cloudservice;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.cloud.Interactor;
import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsViewModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventPushRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserTicketViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface CloudService extends Interactor {

    /**
     * 申报
     */
    Observable<SimpleViewModel> declareTicket(int userId);


    Observable<SimpleViewModel> requestEduTicket(HashMap<String, Object> params);

    Observable<SimpleViewModel> sendAuthCode(String appCode, String signCode, String mobile, String authType);

    /**
     * Emits a view model whose ticket URL and error message are both filled whatever the response
     * code.
     */
    Observable<UserTicketViewModel> getUserTicket(int userId, String target);

    Observable<UploadParamsViewModel> getUploadParams(UploadParamsRequestModel requestModel);

    Observable<SimpleViewModel> pushCreditAccountLog(UserCreditEventPushRequestModel params);

    /**
     * Emits prompt messages already converted to ServiceMessageModel rows.
     */
    Observable<List<ServiceMessageModel>> getPromptMessages(String appCode, String messageType);

    Observable<SimpleViewModel> pushCreditEvent(UserCreditEventPushRequestModel params);

}
