/*
 * View contract for SearchActivity: the farm-list callbacks from BaseDataView, plus one callback
 * that hands over the product categories.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.view.BaseDataView;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;

import java.util.List;

public interface SearchView extends BaseDataView<List<FarmItemViewModel>>{
    void loadProductCategoryListSuccess(List<ConstantValueModel> products);
}
