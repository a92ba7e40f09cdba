/*
 * Implements the user remote operations on top of a UserApi client: each method builds an endpoint
 * URL through ApiConfig, forwards a parameter map, and maps the raw response into a
 * presenter-facing model. Login, get-mobile, verify-mobile and declaration saving treat response
 * code 1 as success, while the profile query instead checks whether content is present. Each
 * Observable subscribes on the io scheduler and delivers on the Android main thread, so presenter
 * subscribers can touch views directly.
 */
package com.normetix.sichuanfarm.user.remote;

import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.normetix.sichuanfarm.app.base.model.LocationModel;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.business.user.model.LoginViewModel;
import com.normetix.sichuanfarm.business.user.model.UserMobileAuthRequest;
import com.normetix.sichuanfarm.business.user.model.response.OneKeyAuthMobileRespModel;
import com.normetix.sichuanfarm.business.user.model.response.UserInfoQueryVer2ResponseModel;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.api2.UserApi;
import com.normetix.sichuanfarm.cloudservice2.ServiceMessageManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;

public class UserRemoteApiImpl implements UserRemoteApi {
    private UserApi apiClient;

    public UserRemoteApiImpl(UserApi apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Observable<UserInfoModel> queryUserInfo(int userId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // Plain POST URL; only loginByMobile uses a signed one.
        String apiUrl = ApiConfig.buildPostUrl("user2.info.query", "1.1");
        return apiClient.queryUserInfo(apiUrl, paramsMap).map(ver2ResponseModel -> {
            if(ver2ResponseModel.getContent() == null) {
                // RxJava 2 forbids null from map and emits a NullPointerException instead, so
                // missing content reaches the subscriber's error handler, not onNext.
                return null;
            } else {
                UserInfoQueryVer2ResponseModel.UserInfoQueryVer2Content content = ver2ResponseModel.getContent();
                UserInfoModel userInfoModel = UserInfoModel.newInstance();
                userInfoModel.setLoginPhone(content.getUserMobile());

                // The id comes from the argument, not from the response content.
                userInfoModel.setUserId(userId);
                userInfoModel.setUserName(content.getUserName());
                userInfoModel.setNickName(content.getUserNickName());
                // Only the name slot of each AreaItem carries data, with 0 and empty strings in
                // the rest; the response's region fills the county level.
                LocationModel location = new LocationModel();
                location.setCountry(new LocationModel.AreaItem(0, "", content.getCountry(), ""));
                location.setProvince(new LocationModel.AreaItem(0, "", content.getProvince(), ""));
                location.setCity(new LocationModel.AreaItem(0, "", content.getCity(), ""));
                location.setCounty(new LocationModel.AreaItem(0, "", content.getRegion(), ""));
                userInfoModel.setLocation(location);
                // Country is stored twice, inside location and as a plain field.
                userInfoModel.setUserCountry(content.getCountry());
                userInfoModel.setGender(content.getUserGender());
                userInfoModel.setBirthday(content.getUserBirthday());
                userInfoModel.setAvatarUrl(content.getUserAvatar());
                userInfoModel.setEmail(content.getUserEmail());
                userInfoModel.setAddress(content.getAddress());
                userInfoModel.setZipCode(content.getZipCode());
                userInfoModel.setUserPhone(content.getUserPhone());
                userInfoModel.setIdentityType(content.getIdentityType());
                userInfoModel.setIdentityNumber(content.getIdentityNumber());

                return userInfoModel;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The scheduler calls here come in the reverse order from queryUserInfo, but subscribeOn
     * applies wherever it sits in the chain, so threading is the same.
     */
    @Override
    public Observable<SimpleViewModel> getMobile(HashMap<String, Object> paramsMap) {
        return apiClient.oneKeyAuthBind(ApiConfig.buildPostUrl("user2.get.mobile", "1.1"), paramsMap)
                .map(new Function<OneKeyAuthMobileRespModel, SimpleViewModel>() {
            @Override
            public SimpleViewModel apply(OneKeyAuthMobileRespModel resp) throws Exception {

                SimpleViewModel viewModel = new SimpleViewModel();
                // On code 1 the content becomes the message, which OneKeyAuthPresenter then uses
                // as the mobile number.
                if (resp != null && resp.getCode() == 1) {
                    viewModel.isSuccess = true;
                    viewModel.message = resp.getContent();
                } else {
                    viewModel.isSuccess = false;
                    // Failure text prefers the server message and falls back to a fixed string;
                    // TextUtils.isEmpty treats null and an empty string alike.
                    if (!TextUtils.isEmpty(resp.getMessage())) {
                        viewModel.message = resp.getMessage();
                    } else {
                        viewModel.message = "取号失败";
                    }
                }
                return viewModel;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginViewModel> loginByMobile(UserMobileAuthRequest request) {
        // userFrom and regSource are read from the request as given; LoginPresenter sets only
        // phone, auth code and IP, so these carry whatever UserMobileAuthRequest initializes them
        // to.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userLoginPhone", request.userLoginPhone);
        paramsMap.put("userFrom", request.userFrom);
        paramsMap.put("regSource", request.regSource);
        paramsMap.put("authCode", request.authCode);
        paramsMap.put("userIp", request.ipAddress);
        // Login is the only call built with buildSignedUrl and an explicit POST method.
        String url = ApiConfig.buildSignedUrl("user2.auth.mobile", "POST", "1.1");
        return apiClient.login(url, paramsMap).map(resp -> {
            LoginViewModel viewModel = new LoginViewModel();
            if (resp.getCode() == 1) {
                viewModel.setLoginSuccess(true);
                // Content is the user id as text; a non-numeric value makes parseInt throw inside
                // map, ending the stream in an error that LoginPresenter handles in onLoginError.
                int userId = Integer.parseInt(resp.getContent());
                viewModel.setUserId(userId);
                viewModel.setResponseMessage("");
            } else {
                viewModel.setLoginSuccess(false);
                viewModel.setUserId(0);
                // The failure text is looked up by code in ServiceMessageManager rather than taken
                // from the response, and the code itself reaches the view through loginFailed.
                viewModel.setResponseMessage(ServiceMessageManager.getInstance().getMessage(resp.getCode()));
                viewModel.setErrorCode(resp.getCode());
            }
            return viewModel;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SimpleViewModel> verifyMobile(HashMap<String, Object> paramsMap) {
        return apiClient.oneKeyAuthLogin(ApiConfig.buildPostUrl("user2.verify.mobile", "1.1"), paramsMap)
                .map(new Function<OneKeyAuthMobileRespModel, SimpleViewModel>() {
                    @Override
                    public SimpleViewModel apply(OneKeyAuthMobileRespModel resp) throws Exception {
                        SimpleViewModel viewModel = new SimpleViewModel();
                        if (resp != null && resp.getCode() == 1) {
                            viewModel.isSuccess = true;
                            viewModel.message = resp.getContent();
                        } else {
                            viewModel.isSuccess = false;
                            // Unlike getMobile, failure text always comes from
                            // ServiceMessageManager by code, with no fixed fallback.
                            viewModel.message = ServiceMessageManager.getInstance().getMessage(resp.getCode());
                        }

                        return viewModel;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SimpleViewModel> saveDeclareInfo(HashMap<String, Object> paramsMap) {
        String apiUrl = ApiConfig.buildPostUrl("orion.user.declare.info.save", "1.1");
        return apiClient.submitUserAction(apiUrl, paramsMap).map(resp -> {
            SimpleViewModel viewModel = new SimpleViewModel();
            // Success means code 1, and the response message is copied in both cases, though
            // PersonalCertificationPresenter shows its own fixed text on failure.
            viewModel.isSuccess = resp.getCode() == 1;
            viewModel.message = resp.getMessage();
            return viewModel;
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
