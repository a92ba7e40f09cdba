/*
 * Drives the main screen: banners, the nearby farm list, map markers and the user's certification
 * status, each fetched by its own call to the remote service and delivered to its own view method.
 * Nearby farms and map markers use the same service call with one page of up to 999 entries,
 * differing in sort order and a distance limit. Farm and marker errors show the generic loading
 * error; banner errors are only logged.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.model.IFarm;
import com.normetix.sichuanfarm.business.main.view.MainView;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<FarmRemoteService, MainView> {

    public void loadBanners() {
        Map<String, Object> map = new HashMap<>();
        map.put("appCode", ApiConfig.tenantCode);
        map.put("position", 1);
        interactor.getBannerList(map).subscribe(list -> handleBanners(list), e -> Timber.e(e));
    }

    /**
     * orderBy is passed through as given, while the map variant below fixes it to distance
     * sorting.
     */
    public void loadNearbyFarms(double latitude, double longitude, String orderBy) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("orderBy", orderBy);
        interactor.getNearbyFarms(map).subscribe(list -> handleNearbyFarms(list), e -> handleNearbyError(e));
    }

    public void loadMapMarkers(double latitude, double longitude, double latitudeRange) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The distance limit is four times the given latitude range; for example, a range of 0.5
        // sends 2.0.
        map.put("distanceMax", latitudeRange * 4);
        map.put("orderBy", IFarm.SORT_DISTANCE);
        interactor.getNearbyFarms(map)
                .subscribe(list -> handleMapMarkers(list), e -> handleMapError(e));
    }

    /**
     * type and isNeedToCertify are not sent to the server. They are handed back with the result so
     * the view knows which action asked.
     */
    public void loadUserAuthorization(final String type, final boolean isNeedToCertify) {
        interactor.getCertifyInfo().subscribe(model -> handleAuthorization(type, isNeedToCertify, model), e -> handleAuthorizationError(e));
    }

    private void handleBanners(List list) throws Exception {
        view.loadBannerListSuccess(list);
    }

    /**
     * The whole result comes in one page, so noMoreData follows every successful load, even an
     * empty one.
     */
    private void handleNearbyFarms(List list) throws Exception {
        view.receiveData(list);
        this.view.noMoreData();
    }

    private void handleNearbyError(Throwable e) throws Exception {
        // Only the message text is logged here, not the stack trace.
        Timber.e(e.getLocalizedMessage());
        this.view.failed(getContext().getString(R.string.farm_error_loading));
    }

    private void handleMapMarkers(List list) throws Exception {
        view.loadMapMarkerSuccess(list);
    }

    private void handleMapError(Throwable e) throws Exception {
        Timber.e(e.getLocalizedMessage());
        this.view.failed(getContext().getString(R.string.farm_error_loading));
    }

    private void handleAuthorization(String type, boolean isNeedToCertify, PersonalCertifyViewModel model) throws Exception {
        // The view receives the values in a different order than they were passed in: type, model,
        // then isNeedToCertify.
        view.loadUserAuthorizationSuccess(type, model, isNeedToCertify);
    }

    private void handleAuthorizationError(Throwable e) throws Exception {
        Timber.e(e);
        view.failed("获取认证信息失败");
    }
}
