/*
 * Declares the Retrofit calls behind the cloud service: each returns an RxJava Observable of a
 * response model, and every method takes as its first argument the full relative URL, which
 * Retrofit substitutes into the {api_content} placeholder. Because the path parameter is marked
 * encoded, the string is inserted without further escaping, so callers such as CloudServiceImpl
 * pass URLs already built by ApiConfig.
 */
package com.normetix.sichuanfarm.api2;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.app.base.model.StringContentRespModel;
import com.normetix.sichuanfarm.business.cloudservice.model.ErrorMessageResponseModel;
import com.normetix.sichuanfarm.business.cloudservice.model.TicketForCookieRespModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UploadParamsResponseModel;
import com.normetix.sichuanfarm.business.cloudservice.model.UserCreditAccountLogRespModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CloudApi {

    /**
     * The only form-encoded call here: userId travels as a form field, while the other methods
     * send their map as a request body through the Retrofit converter.
     */
    @FormUrlEncoded
    @POST("{api_content}")
    Observable<TicketForCookieRespModel> getTicketByUserId(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Field("userId") int userId);

    @POST("{api_content}")
    Observable<BaseRespModel> sendAuthCode(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<TicketForCookieRespModel> getEduTicket(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<StringContentRespModel> getUserTicket(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<UserCreditAccountLogRespModel> pushCreditAccountLog(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<ErrorMessageResponseModel> getPromptMessages(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    /**
     * Returns the upload credentials that CloudServiceImpl turns into an UploadParamsViewModel.
     */
    @POST("{api_content}")
    Observable<UploadParamsResponseModel> getUploadParams(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    /**
     * Same body shape as pushCreditAccountLog, but yields only the base response code and message.
     */
    @POST("{api_content}")
    Observable<BaseRespModel> pushCreditEvent(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );
}
