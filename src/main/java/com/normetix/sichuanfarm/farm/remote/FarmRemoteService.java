package com.normetix.sichuanfarm.farm.remote;

import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.cloud.Interactor;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The farm repository. Every result arrives on the main thread.
 */
public interface FarmRemoteService extends Interactor {

    Observable<List<NormetixBannerItemViewModel>> getBannerList(Map<String, Object> params);

    Observable<List<FarmItemViewModel>> getNearbyFarms(Map<String, Object> params);

    Observable<List<FarmItemViewModel>> getFarmInfoList(Map<String, Object> params);

    Observable<List<FarmItemViewModel>> getMyFarms(Map<String, Object> params);

    /**
     * The current user's certification; NOT_CERTIFIED when the gateway holds none.
     */
    Observable<PersonalCertifyViewModel> getCertifyInfo();

    Observable<List<ConstantValueModel>> getIndustryTypes();

    Observable<List<ConstantValueModel>> getProductCategories();

    /**
     * An empty model (farmId 0) when the gateway holds no such farm.
     */
    Observable<FarmDetailViewModel> getFarmDetail(int farmId);

    Observable<List<GoodsItemViewModel>> getGoodsList(Map<String, Object> params);

    /**
     * Saves a new farm (farmId 0) or updates an existing one.
     */
    Observable<SimpleViewModel> declareFarm(FarmDeclareViewModel farm);

    Observable<SimpleViewModel> saveGoods(Map<String, Object> params);
}
