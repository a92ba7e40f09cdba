/*
 * Turns the farm app's remote API into Rx streams of view models. Each public method builds a POST
 * URL from an operation name and version "1.1" with ApiConfig.buildPostUrl, sends the request body
 * through the matching FarmApi call, maps the response to view models, and wraps the result in
 * onMain. The request and the mapping then run on an io thread, and subscribers get results on the
 * Android main thread. Shared helpers turn paged farm lists into FarmItemViewModel lists and plain
 * write replies into a success flag with a message. The only state is the FarmApi given to the
 * constructor.
 */
package com.normetix.sichuanfarm.farm.remote;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.api2.FarmApi;
import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.business.main.model.response.BannerResponseModel;
import com.normetix.sichuanfarm.business.main.model.response.FarmGoodsRespModel;
import com.normetix.sichuanfarm.business.main.model.response.NearbyFarmsRespModel;
import com.normetix.sichuanfarm.business.main.model.response.UserAuthorizationRespModel;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FarmRemoteServiceImpl implements FarmRemoteService {
    private final FarmApi api;

    public FarmRemoteServiceImpl(FarmApi api) {
        this.api = api;
    }

    /**
     * subscribeOn puts the upstream work on the io scheduler. Each map step is applied before this
     * wrapper, so the mapping runs there too, and only delivery to subscribers moves to the main
     * thread. Without observeOn, callbacks would arrive on an io thread.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A missing content block gives an empty list rather than an error, and records keep their
     * server order.
     */
    private static List<FarmItemViewModel> toFarmItems(NearbyFarmsRespModel response) {
        List<FarmItemViewModel> items = new ArrayList<>();
        if (response.getContent() != null) {
            for (FarmDetailViewModel farm : response.getContent().getRecordList()) {
                items.add(new FarmItemViewModel(farm));
            }
        }
        return items;
    }

    private static SimpleViewModel toSimple(BaseRespModel response) {
        // Only code 1 counts as success, so a code of 0 or 2 gives a false flag. The server's
        // message is passed along in every case.
        return new SimpleViewModel(response.getCode() == 1, response.getMessage());
    }

    @Override
    public Observable<List<NormetixBannerItemViewModel>> getBannerList(Map<String, Object> params) {
        // The caller's map is shallow-copied into a new HashMap, so changes the caller makes to
        // its map after this call do not reach the request.
        return onMain(api.getBanners(ApiConfig.buildPostUrl("farm.banner.list", "1.1"), new HashMap<>(params)).map(response -> {
            List<NormetixBannerItemViewModel> banners = new ArrayList<>();
            if (response.getContent() != null) {
                for (BannerResponseModel.BannerModel model : response.getContent()) {
                    NormetixBannerItemViewModel banner = new NormetixBannerItemViewModel();
                    banner.imageURL = model.getImageUrl();
                    // A null type, source id or rotation id becomes an empty string, so these
                    // three fields never hold null. The image URL is copied as is and may still be
                    // null.
                    banner.target = model.getType() == null ? "" : model.getType();
                    banner.targetId = model.getSourceId() == null ? "" : model.getSourceId();
                    banner.value = model.getRotationId() == null ? "" : model.getRotationId();
                    banners.add(banner);
                }
            }
            return banners;
        }));
    }

    @Override
    public Observable<List<FarmItemViewModel>> getNearbyFarms(Map<String, Object> params) {
        return onMain(api.getNearbyFarms(ApiConfig.buildPostUrl("farm.nearby.list", "1.1"), new HashMap<>(params))
                .map(FarmRemoteServiceImpl::toFarmItems));
    }

    @Override
    public Observable<List<FarmItemViewModel>> getFarmInfoList(Map<String, Object> params) {
        return onMain(api.getFarmsByLocation(ApiConfig.buildPostUrl("farm.search.list", "1.1"), new HashMap<>(params))
                .map(FarmRemoteServiceImpl::toFarmItems));
    }

    @Override
    public Observable<List<FarmItemViewModel>> getMyFarms(Map<String, Object> params) {
        return onMain(api.getFarmsByRegion(ApiConfig.buildPostUrl("farm.user.list", "1.1"), new HashMap<>(params))
                .map(FarmRemoteServiceImpl::toFarmItems));
    }

    @Override
    public Observable<PersonalCertifyViewModel> getCertifyInfo() {
        // The user id is read from the app component when this method is called, not when the
        // stream is subscribed.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("userId", AppManager.getAppComponent().getUserInfo().getUserId());
        return onMain(api.getUserAuthorization(ApiConfig.buildPostUrl("orion.user.declare.info.get", "1.1"), params).map(response -> {
            PersonalCertifyViewModel viewModel = new PersonalCertifyViewModel();
            UserAuthorizationRespModel.UserAuthorization content = response.getContent();
            // Without content, the view model keeps its default field values instead of failing
            // the stream.
            if (content != null) {
                viewModel.userId = content.userId;
                viewModel.certifyStatus = content.declareStatus;
                viewModel.userName = content.userName;
                viewModel.identityNumber = content.identityNumber;
                viewModel.idCardFrontUrl = content.identityFrontPhoto;
                viewModel.idCardBackUrl = content.identityBackPhoto;
            }
            return viewModel;
        }));
    }

    @Override
    public Observable<List<ConstantValueModel>> getIndustryTypes() {
        return onMain(api.getIndustryTypes(ApiConfig.buildPostUrl("farm.industry.type.list", "1.1")).map(response -> response.getContent()));
    }

    @Override
    public Observable<List<ConstantValueModel>> getProductCategories() {
        return onMain(api.listIndustryTypes(ApiConfig.buildPostUrl("farm.product.category.list", "1.1")).map(response -> response.getContent()));
    }

    @Override
    public Observable<FarmDetailViewModel> getFarmDetail(int farmId) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("farmId", farmId);
        // A null content is replaced by an empty FarmDetailViewModel because RxJava 2 turns a null
        // returned from map into an error. Callers get a blank detail instead.
        return onMain(api.getFarmDetail(ApiConfig.buildPostUrl("farm.detail.get", "1.1"), params)
                .map(response -> response.getContent() == null ? new FarmDetailViewModel() : response.getContent()));
    }

    @Override
    public Observable<List<GoodsItemViewModel>> getGoodsList(Map<String, Object> params) {
        return onMain(api.getFarmGoods(ApiConfig.buildPostUrl("farm.goods.list", "1.1"), new HashMap<>(params)).map(response -> {
            List<GoodsItemViewModel> goods = new ArrayList<>();
            if (response.getContent() != null) {
                for (FarmGoodsRespModel.GoodsRespModel model : response.getContent().getRecordList()) {
                    GoodsItemViewModel item = new GoodsItemViewModel();
                    item.farmId = model.getFarmId();
                    item.itemId = model.getFarmProductId();
                    item.imageUrl = model.getProductCover();
                    item.title = model.getProductName();
                    item.price = model.getPrice();
                    // Every item built from this list is marked TYPE_NORMAL, since the response
                    // carries no type.
                    item.type = GoodsItemViewModel.TYPE_NORMAL;
                    goods.add(item);
                }
            }
            return goods;
        }));
    }

    @Override
    public Observable<SimpleViewModel> declareFarm(FarmDeclareViewModel farm) {
        // All twelve fields go into the body for both save and update, and farmId is included even
        // when it is 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("farmId", farm.farmId);
        params.put("userId", farm.userId);
        params.put("farmName", farm.farmName);
        params.put("industryType", farm.industryType);
        params.put("contactPhone", farm.contactPhone);
        params.put("address", farm.address);
        params.put("longitude", farm.longitude);
        params.put("latitude", farm.latitude);
        params.put("introduction", farm.introduction);
        params.put("farmCoverUrl", farm.farmCoverUrl);
        params.put("farmVideoUrl", farm.farmVideoUrl);
        params.put("productCategoryList", farm.productCategoryList);
        // A farmId of 0 marks a farm not yet on the server and sends the body to farm.save. Any
        // other id, such as 17, goes to farm.update. Both replies are reduced by toSimple.
        if (farm.farmId == 0) {
            return onMain(api.saveFarm(ApiConfig.buildPostUrl("farm.save", "1.1"), params).map(FarmRemoteServiceImpl::toSimple));
        }
        return onMain(api.updateFarm(ApiConfig.buildPostUrl("farm.update", "1.1"), params).map(FarmRemoteServiceImpl::toSimple));
    }

    @Override
    public Observable<SimpleViewModel> saveGoods(Map<String, Object> params) {
        return onMain(api.saveGoods(ApiConfig.buildPostUrl("farm.goods.save", "1.1"), new HashMap<>(params)).map(FarmRemoteServiceImpl::toSimple));
    }
}
