/*
 * Searches farms near a location, either by name or by product category, and also loads the
 * category list for the search screen. Both public searches funnel into searchFarms, which sorts
 * by distance, asks for pages of 10, and lets handleSearchResult decide from the page size whether
 * the view should stop loading more.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import android.text.TextUtils;

import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.business.main.model.IFarm;
import com.normetix.sichuanfarm.business.main.view.SearchView;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<FarmRemoteService, SearchView> {

    public void loadCategories() {
        interactor.getProductCategories().subscribe(models -> handleCategories(models), e -> Timber.e(e));
    }

    public void searchByFarmName(int page, double longitude, double latitude, String farmName) {
        searchFarms(page, longitude, latitude, farmName, "");
    }

    public void searchByProductCategory(int page, double longitude, double latitude, String productCategory) {
        searchFarms(page, longitude, latitude, "", productCategory);
    }

    private void searchFarms(int pageIndex, double longitude, double latitude, String farmName, String productCategory) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageIndex);
        map.put("pageSize", 10);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // TextUtils.isEmpty is true for both null and "", so the filter a public method passes as
        // "" is left out of the request rather than sent empty. Through those methods only one of
        // the two filters is set.
        if (!TextUtils.isEmpty(farmName)) {
            map.put("farmNameLike", farmName);
        }
        if (!TextUtils.isEmpty(productCategory)) {
            map.put("productCategory", productCategory);
        }
        map.put("orderBy", IFarm.SORT_DISTANCE);
        interactor.getFarmInfoList(map).subscribe(list -> handleSearchResult(list), e -> handleSearchError(e));

    }

    private void handleCategories(List<ConstantValueModel> models) throws Exception {
        view.loadProductCategoryListSuccess(models);
    }

    private void handleSearchResult(List list) throws Exception {
        view.receiveData(list);
        // A page under 10 entries ends paging, for example 4 results. A full page of exactly 10
        // keeps paging open even if nothing follows, and the next empty page then ends it.
        if (list.size() < 10) {
            view.noMoreData();
        }
    }

    private void handleSearchError(Throwable e) throws Exception {
        Timber.e(e);
        view.receiveDataError("搜索失败");
    }
}
