/*
 * Screen contract for a farm's detail page: goods come as a list through BaseDataView, the farm
 * itself through loadFarmDetailSuccess, and failures as a message string.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.view.BaseDataView;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;

import java.util.List;

public interface FarmDetailView extends BaseDataView<List<GoodsItemViewModel>> {
    void loadFarmDetailSuccess(FarmDetailViewModel farmViewModel);
    void loadFailed(String error);
}
