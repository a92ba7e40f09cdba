/*
 * Implements CloudService on top of CloudApi: each method packs its arguments into a HashMap body,
 * builds the relative URL with ApiConfig from an API name and version, and maps the raw response
 * model into a view model. All chains subscribe on the RxJava io scheduler and deliver results on
 * the Android main thread, so the network call and the mapping run off the UI thread while
 * subscribers can touch views. Success is judged by a response code of 1 throughout; messages come
 * either from the response itself or from ServiceMessageManager, depending on the method.
 */
package com.normetix.sichuanfarm.cloudservice;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.StringContentRespModel;
import com.normetix.sichuanfarm.app.dbutil.ServiceMessageDBFactory;
import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;
import com.normetix.sichuanfarm.business.cloudservice.model.ErrorMessageResponseModel;
import com.normetix.sichuanfarm.business.cloudservice.model.TicketForCookieRespModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsResponseModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsViewModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditAccountLogRespModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditEventPushRequestModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserTicketViewModel;
import com.normetix.sichuanfarm.api2.CloudApi;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudServiceImpl implements CloudService {
    /**
     * The only state: the Retrofit proxy passed in by the constructor, shared by every call.
     */
    private CloudApi api;

    public CloudServiceImpl(CloudApi api) {
        this.api = api;
    }

    /**
     * Converts server prompt entries into ServiceMessageModel rows, copying message number and
     * text and stamping each with ServiceMessageDBFactory.VERSIONCODE; an empty list gives an
     * empty result, and a null list throws NullPointerException in the loop.
     */
    private List<ServiceMessageModel> toServiceMessages(List<ErrorMessageResponseModel.ErrorMessageModel> content) {
        List<ServiceMessageModel> list = new ArrayList<>();

        for (ErrorMessageResponseModel.ErrorMessageModel item: content) {
            ServiceMessageModel serviceMessageModel = new ServiceMessageModel();
            serviceMessageModel.realmSet$code(item.getMessageNumber());
            serviceMessageModel.realmSet$message(item.getMessageContent());
            serviceMessageModel.realmSet$version(ServiceMessageDBFactory.VERSIONCODE);
            list.add(serviceMessageModel);
        }

        return list;
    }

    @Override
    public Observable<SimpleViewModel> requestEduTicket(HashMap<String, Object> params) {
        // The map step runs on the io thread because observeOn comes after it; only downstream
        // subscribers switch to the main thread. A code of 1 marks success, and the message is
        // then the response content, otherwise the server's message; a null response leaves the
        // view model's defaults.
        return api.getEduTicket(ApiConfig.buildPostUrl("edu.user.ticket.get", "1.1"), params).map(new Function<TicketForCookieRespModel, SimpleViewModel>() {
            @Override
            public SimpleViewModel apply(TicketForCookieRespModel response) throws Exception {
                SimpleViewModel viewModel = new SimpleViewModel();
                if (response != null) {
                    viewModel.isSuccess = response.getCode() == 1;
                    viewModel.message = viewModel.isSuccess ? response.getContent() : response.getMessage();
                }
                return viewModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SimpleViewModel> declareTicket(int userId) {
        // Sends userId as a form field to the declare ticket endpoint and maps the reply exactly
        // as requestEduTicket does: code 1 gives isSuccess with the content as message.
        return api.getTicketByUserId(ApiConfig.buildPostUrl("declare.user.ticket.maker", "1.1"), userId).map(new Function<TicketForCookieRespModel, SimpleViewModel>() {
            @Override
            public SimpleViewModel apply(TicketForCookieRespModel response) throws Exception {
                SimpleViewModel viewModel = new SimpleViewModel();
                if (response != null) {
                    viewModel.isSuccess = response.getCode() == 1;
                    viewModel.message = viewModel.isSuccess ? response.getContent() : response.getMessage();
                }
                return viewModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SimpleViewModel> sendAuthCode(String appCode, String signCode, String mobile, String authType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", appCode);
        params.put("mobile", mobile);
        params.put("authType", authType);
        params.put("signCode", ApiConfig.getCustomData());
        return api.sendAuthCode(ApiConfig.buildPostUrl("user2.auth.code.send", "1.1"), params).map(new Function<BaseRespModel, SimpleViewModel>() {
            @Override
            public SimpleViewModel apply(BaseRespModel response) throws Exception {
                SimpleViewModel viewModel = new SimpleViewModel();
                // Unlike the ticket calls, the response is not null-checked, and the message text
                // always comes from ServiceMessageManager keyed by the response code, for success
                // and failure alike.
                viewModel.isSuccess = response.getCode() == 1;
                viewModel.message = ServiceMessageManager.getInstance().getMessage(response.getCode());
                return viewModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UserTicketViewModel> getUserTicket(int userId, String target) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("target", target);
        return api.getUserTicket(ApiConfig.buildPostUrl("user2.ticket.get", "1.1"), params).map(new Function<StringContentRespModel, UserTicketViewModel>() {
            @Override
            public UserTicketViewModel apply(StringContentRespModel response) throws Exception {
                UserTicketViewModel viewModel = new UserTicketViewModel();
                // ticketUrl is copied from the content and errorMessage is looked up from the code
                // unconditionally, so the view model itself carries no success flag.
                viewModel.ticketUrl = response.getContent();
                viewModel.errorMessage = ServiceMessageManager.getInstance().getMessage(response.getCode());
                return viewModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UploadParamsViewModel> getUploadParams(UploadParamsRequestModel requestModel) {
        // Copies all nine request fields into the body under matching keys; none is checked here,
        // so null fields are put into the map as null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", requestModel.appCode);
        params.put("userId", requestModel.userId);
        params.put("mediaName", requestModel.mediaName);
        params.put("mediaType", requestModel.mediaType);
        params.put("mediaTag", requestModel.mediaTag);
        params.put("contentType", requestModel.contentType);
        params.put("publicStatus", requestModel.publicStatus);
        params.put("expire", requestModel.expire);
        params.put("ipAddress", requestModel.ipAddress);
        return api.getUploadParams(ApiConfig.buildPostUrl("gallery.upload.token.get", "1.1"), params).map(new Function<UploadParamsResponseModel, UploadParamsViewModel>() {
            @Override
            public UploadParamsViewModel apply(UploadParamsResponseModel response) throws Exception {
                // TextUtils.isEmpty treats null and an empty string alike, so a response with a
                // key id and secret but an empty host produces no view model; security token,
                // callback and bucket fields are copied without checks.
                if (response != null
                        && !TextUtils.isEmpty(response.getAccessKeyId())
                        && !TextUtils.isEmpty(response.getAccessKeySecret())
                        && !TextUtils.isEmpty(response.getHost())) {
                    UploadParamsViewModel viewModel = new UploadParamsViewModel();
                    viewModel.accessKey = response.getAccessKeyId();
                    viewModel.accessSecret = response.getAccessKeySecret();
                    viewModel.securityToken = response.getSecurityToken();
                    viewModel.callbackUrl = response.getCallbackUrl();
                    viewModel.callbackBody = response.getCallbackBody();
                    viewModel.host = response.getHost();
                    // Server names differ from view model names: dir becomes path and bucketName
                    // becomes bucket.
                    viewModel.path = response.getDir();
                    viewModel.fileName = response.getFileName();
                    viewModel.bucket = response.getBucketName();
                    viewModel.expiration = response.getExpiration();
                    viewModel.bucketUrl = response.getBucketUrl();
                    return viewModel;
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SimpleViewModel> pushCreditAccountLog(UserCreditEventPushRequestModel params) {
        // Collects six fields from the request model; changeDescription and ipAddress are not sent
        // to this endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", params.userId);
        map.put("appCode", params.appCode);
        map.put("eventCode", params.eventCode);
        map.put("infoType", params.infoType);
        map.put("infoId", params.infoId);
        map.put("roleCode", params.roleCode);
        // Unlike most calls here, the URL comes from ApiConfig.buildSignedUrl, which also receives
        // the HTTP method name.
        return api.pushCreditAccountLog(ApiConfig.buildSignedUrl("coin.user.account.log", "POST", "1.1"), map).map(new Function<UserCreditAccountLogRespModel, SimpleViewModel>() {
            @Override
            public SimpleViewModel apply(UserCreditAccountLogRespModel response) throws Exception {
                SimpleViewModel simpleModel = new SimpleViewModel();
                // Success needs both code 1 and a positive credited amount; zero or negative
                // content leaves isSuccess unset and no message.
                if (response != null && response.getCode() == 1) {
                    simpleModel.isSuccess = response.getContent() > 0;
                    if (response.getContent() > 0) {
                        // A remainder of zero when divided by 1 means a whole amount: content 5.0
                        // is shown as +5 after the int cast, while 2.5 keeps its fraction as +2.5.
                        if (response.getContent() % 1 == 0) {
                            simpleModel.message = "+" + (int) response.getContent();
                        } else {
                            simpleModel.message = "+" + response.getContent();
                        }
                    }
                }
                return simpleModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<ServiceMessageModel>> getPromptMessages(String appCode, String messageType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appCode", appCode);
        // The messageType argument is sent under the key language.
        map.put("language", messageType);
        return api.getPromptMessages(ApiConfig.buildPostUrl("prompt.message.list", "1.1"), map).map(new Function<ErrorMessageResponseModel, List<ServiceMessageModel>>() {
            @Override
            public List<ServiceMessageModel> apply(ErrorMessageResponseModel response) throws Exception {
                // The response content is passed straight to toServiceMessages, so it must be a
                // non-null list; an empty list emits an empty result.
                return toServiceMessages(response.getContent());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SimpleViewModel> pushCreditEvent(UserCreditEventPushRequestModel params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", params.userId);
        map.put("eventCode", params.eventCode);
        map.put("appCode", params.appCode);
        // eventCode must be non-null because equals is called on it; for CHECK_IN and
        // TURN_ON_NOTIFICATION the infoType and infoId keys are left out of the body entirely,
        // while every other event sends them.
        if (!params.eventCode.equals("CHECK_IN") && !params.eventCode.equals("TURN_ON_NOTIFICATION")) {
            map.put("infoType", params.infoType);
            map.put("infoId", params.infoId);
        }
        map.put("changeDescription", params.changeDescription);
        map.put("ipAddress", params.ipAddress);
        map.put("roleCode", params.roleCode);
        // Another signed URL; here the message is the server's own text rather than a
        // ServiceMessageManager lookup, and a null response leaves the view model's defaults.
        return api.pushCreditEvent(ApiConfig.buildSignedUrl("coin.user.event.push", "POST", "1.1"), map).map(new Function<BaseRespModel, SimpleViewModel>() {
            @Override
            public SimpleViewModel apply(BaseRespModel response) throws Exception {
                SimpleViewModel simpleModel = new SimpleViewModel();
                if (response != null) {
                    simpleModel.isSuccess = response.getCode() == 1;
                    simpleModel.message = response.getMessage();
                }
                return simpleModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

}
