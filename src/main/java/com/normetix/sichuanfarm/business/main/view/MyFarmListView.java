/*
 * The view contract MyFarmListActivity implements. It adds nothing to BaseDataView for lists of
 * farm items.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.view.BaseDataView;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;

import java.util.List;

public interface MyFarmListView extends BaseDataView<List<FarmItemViewModel>> {

}
