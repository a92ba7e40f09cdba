/*
 * Declares the user account Retrofit calls, each POSTing a map body to the encoded relative URL
 * given as the first argument and emitting the decoded response through an RxJava Observable.
 */
package com.normetix.sichuanfarm.api2;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.business.user.model.response.LoginRespModel;
import com.normetix.sichuanfarm.business.user.model.response.OneKeyAuthMobileRespModel;
import com.normetix.sichuanfarm.business.user.model.response.UserInfoQueryVer2ResponseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserApi {

    @POST("{api_content}")
    Observable<LoginRespModel> login(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params);

    @POST("{api_content}")
    Observable<UserInfoQueryVer2ResponseModel> queryUserInfo(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params);

    /**
     * Submitting an action yields only the base response with its code and message.
     */
    @POST("{api_content}")
    Observable<BaseRespModel> submitUserAction(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params);

    /**
     * The one-key calls accept any Map rather than a HashMap and share OneKeyAuthMobileRespModel,
     * so bind and login differ only in the URL and body the caller supplies.
     */
    @POST("{api_content}")
    Observable<OneKeyAuthMobileRespModel> oneKeyAuthBind(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body Map<String, Object> params
    );

    @POST("{api_content}")
    Observable<OneKeyAuthMobileRespModel> oneKeyAuthLogin(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body Map<String, Object> params
    );

}
