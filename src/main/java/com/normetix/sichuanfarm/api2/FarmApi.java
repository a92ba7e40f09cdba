/*
 * Lists the farm-related Retrofit endpoints, each answering with an RxJava Observable of a
 * response model. As elsewhere, the caller supplies the relative URL as an encoded path that fills
 * {api_content}, so one declaration pattern serves every endpoint and only the request body and
 * response type differ.
 */
package com.normetix.sichuanfarm.api2;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.business.main.model.response.BannerResponseModel;
import com.normetix.sichuanfarm.business.main.model.response.FarmDetailRespModel;
import com.normetix.sichuanfarm.business.main.model.response.FarmGoodsRespModel;
import com.normetix.sichuanfarm.business.main.model.response.FarmSaveRespModel;
import com.normetix.sichuanfarm.business.main.model.response.IndustryTypeRespModel;
import com.normetix.sichuanfarm.business.main.model.response.NearbyFarmsRespModel;
import com.normetix.sichuanfarm.business.main.model.response.UserAuthorizationRespModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FarmApi {

    /**
     * The two industry type calls are GET requests with no body; they differ only in name and in
     * the URL passed in, and both yield IndustryTypeRespModel.
     */
    @GET("{api_content}")
    Observable<IndustryTypeRespModel> listIndustryTypes(
            @Path(value = "api_content", encoded = true) String apiContent
    );

    @GET("{api_content}")
    Observable<IndustryTypeRespModel> getIndustryTypes(
            @Path(value = "api_content", encoded = true) String apiContent
    );

    /**
     * The body is typed HashMap<String, Integer>, so only integer values can be sent, unlike the
     * Object-valued maps of most other calls.
     */
    @POST("{api_content}")
    Observable<UserAuthorizationRespModel> getUserAuthorization(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Integer> params
    );

    @POST("{api_content}")
    Observable<BannerResponseModel> getBanners(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    /**
     * The nearby, region and location farm queries all decode into NearbyFarmsRespModel, so one
     * response handler can serve all three.
     */
    @POST("{api_content}")
    Observable<NearbyFarmsRespModel> getNearbyFarms(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<NearbyFarmsRespModel> getFarmsByRegion(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<NearbyFarmsRespModel> getFarmsByLocation(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    /**
     * Saving returns FarmSaveRespModel, while updateFarm returns only the base response, so only
     * the save call exposes a dedicated result model.
     */
    @POST("{api_content}")
    Observable<FarmSaveRespModel> saveFarm(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params);


    @POST("{api_content}")
    Observable<BaseRespModel> updateFarm(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params);

    /**
     * Like getUserAuthorization, the detail request takes an Integer-valued map.
     */
    @POST("{api_content}")
    Observable<FarmDetailRespModel> getFarmDetail(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Integer> hashMap);

    @POST("{api_content}")
    Observable<FarmGoodsRespModel> getFarmGoods(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );

    @POST("{api_content}")
    Observable<BaseRespModel> saveGoods(
            @Path(value = "api_content", encoded = true) String apiContent,
            @Body HashMap<String, Object> params
    );
}
