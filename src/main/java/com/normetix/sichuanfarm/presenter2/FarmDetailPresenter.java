/*
 * Loads one farm's details and its paged product list for the farm detail view. loadFarmDetail and
 * loadGoodsPage run independently; the goods result goes to the view and decides whether more
 * pages exist, while goods errors are only logged and never reach the view.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.business.main.view.FarmDetailView;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmDetailPresenter extends BasePresenter<FarmRemoteService, FarmDetailView> {

    public void loadFarmDetail(int farmId) {
        interactor.getFarmDetail(farmId).subscribe(farmDetailViewModel -> handleFarmDetail(farmDetailViewModel), e -> handleFarmDetailError(e));
    }

    public void loadGoodsPage(int pageNum, int farmId, boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        // This page size of 10 must match the threshold in handleGoodsPage, which treats a shorter
        // page as the last.
        map.put("pageSize", 10);
        map.put("farmId", farmId);
        interactor.getGoodsList(map).subscribe(list -> handleGoodsPage(isRefresh, pageNum, farmId, list), throwable -> Timber.e(throwable));
    }

    private void handleFarmDetail(FarmDetailViewModel farmDetailViewModel) throws Exception {
        // A farmId of 0 in a successful response is treated like a load failure and shows the same
        // error text.
        if (farmDetailViewModel.farmId != 0) {
            view.loadFarmDetailSuccess(farmDetailViewModel);
        } else {
            view.loadFailed(getContext().getString(R.string.farm_error_loading));
        }
    }

    private void handleFarmDetailError(Throwable e) throws Exception {
        Timber.e(e);
        view.loadFailed(getContext().getString(R.string.farm_error_loading));
    }

    private void handleGoodsPage(boolean isRefresh, int pageNum, int farmId, List list) throws Exception {
        // On a refresh of page 1, a type-2 row carrying the farmId is put first. This changes the
        // returned list, so that list must be mutable. The size check below leaves this row out.
        if (isRefresh && pageNum == 1) {
            GoodsItemViewModel addItem = new GoodsItemViewModel();
            addItem.type = GoodsItemViewModel.TYPE_ADD;
            addItem.farmId = farmId;
            list.add(0, addItem);
        }
        view.receiveData(list);
        // Only server items count here. A refreshed page 1 with 10 items becomes 11 rows, and 11 -
        // 1 = 10 is not below 10, so more pages may follow. With 7 items, 8 - 1 = 7 triggers
        // noMoreData. A later page with 9 items also gives 9 < 10.
        if (list.size() - (isRefresh && pageNum == 1 ? 1 : 0) < 10) {
            view.noMoreData();
        }
    }
}
