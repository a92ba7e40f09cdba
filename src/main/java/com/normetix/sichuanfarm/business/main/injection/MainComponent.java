/*
 * Declares the seven injection targets of this activity-scoped graph, six main-screen activities
 * plus FarmSelector; DaggerMainComponent implements each overload by delegating to a members
 * injector.
 */
package com.normetix.sichuanfarm.business.main.injection;

import com.normetix.sichuanfarm.app.base.injection.ActivityScope;
import com.normetix.sichuanfarm.business.main.view.AddGoodsActivity;
import com.normetix.sichuanfarm.business.main.view.FarmDeclareActivity;
import com.normetix.sichuanfarm.business.main.view.FarmDetailActivity;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.business.main.view.MyFarmListActivity;
import com.normetix.sichuanfarm.business.main.view.SearchActivity;
import com.normetix.sichuanfarm.selector.FarmSelector;

/**
 * ActivityScope ties the DoubleCheck-cached bindings to one component instance, so each built
 * component has its own presenters.
 */
@ActivityScope
public interface MainComponent {
  void inject(MainActivity mainActivity);

  void inject(FarmDetailActivity farmDetailActivity);

  void inject(FarmDeclareActivity farmDeclareActivity);

  void inject(MyFarmListActivity myFarmListActivity);

  void inject(AddGoodsActivity addGoodsActivity);

  void inject(SearchActivity searchActivity);

  void inject(FarmSelector farmSelector);
}
