/*
 * Loads the farms owned by the current user in one request of up to 999 entries and passes the
 * list, or the generic loading error text, to the view.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.view.MyFarmListView;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFarmListPresenter extends BasePresenter<FarmRemoteService, MyFarmListView> {

    public void loadMyFarms() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("userId", userInfo.getUserId());
        interactor.getMyFarms(map).subscribe(list -> handleMyFarms(list), e -> handleMyFarmsError(e));
    }

    private void handleMyFarms(List list) throws Exception {
        view.receiveData(list);
    }

    private void handleMyFarmsError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        // Unlike the other farm lists, this view gets errors through receiveDataError rather than
        // failed, and no noMoreData call follows a success.
        view.receiveDataError(getContext().getString(R.string.farm_error_loading));
    }
}
