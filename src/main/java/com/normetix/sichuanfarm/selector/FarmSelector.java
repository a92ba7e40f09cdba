/*
 * Shows a single-tab selection dialog for industry types or product categories and reports the
 * chosen items to an OnSelectListener. A lazily created singleton gets its presenter and user info
 * injected once. Each show call replaces the shared dialog, and the selector's data provider asks
 * the presenter for the list when tab 0 is requested, converts it to ISelectAble items and sends
 * it to the receiver. Choosing items calls the listener and then dismisses the dialog.
 */
package com.normetix.sichuanfarm.selector;

import android.app.Activity;
import android.widget.Toast;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.common.view.jdselector.DataProvider;
import com.normetix.sichuanfarm.app.common.view.jdselector.ISelectAble;
import com.normetix.sichuanfarm.app.common.view.jdselector.SelectedListener;
import com.normetix.sichuanfarm.app.common.view.jdselector.Selector;
import com.normetix.sichuanfarm.app.common.view.jdselector.SelectorDialog;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.business.main.injection.DaggerMainComponent;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.presenter2.ConstantValuePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FarmSelector {

    @Inject
    ConstantValuePresenter constantValuePresenter;

    @Inject
    UserInfoModel userInfo;

    /**
     * Shared by both show methods, so opening one selector while another is visible dismisses the
     * old dialog first.
     */
    private SelectorDialog selectorDialog;
    private DataProvider.DataReceiver dataReceiver;

    private static FarmSelector instance;

    /**
     * Checked again inside the lock, so concurrent first calls build only one instance.
     */
    public static FarmSelector getInstance() {
        if (instance == null) {
            synchronized (FarmSelector.class) {
                if (instance == null) {
                    instance = new FarmSelector();
                }
            }
        }
        return instance;
    }

    private FarmSelector() {
        // Injection happens only on first creation, with whatever activity is on top at that
        // moment passed to the BaseModule.
        DaggerMainComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .baseModule(new BaseModule(AppManager.getTopActivity(), null))
                .build()
                .inject(this);
    }

    public void showIndustryTypeSelector(Activity context, final List<ConstantValueModel> selected, final OnSelectListener listener) {
        // A still-visible dialog is dismissed before the field is overwritten, so no shown dialog
        // is left without a reference.
        if (selectorDialog != null && selectorDialog.isShowing()) {
            selectorDialog.dismiss();
        }
        selectorDialog = new SelectorDialog(context);
        Selector selector = new Selector(context, 1, context.getResources().getString(R.string.farm_industry_type), false);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int tab, int id, DataReceiver receiver) {
                // Only tab 0 loads data; requests for any other tab get no reply.
                if (tab == 0) {
                    dataReceiver = receiver;
                    // The selection list is passed through so the presenter can flag already
                    // chosen entries before they reach the receiver.
                    constantValuePresenter.loadIndustryTypes(selected, new ConstantValueCallback() {
                        // loadIndustryTypes reports only through onIndustryTypesLoaded or onError,
                        // so this method stays empty.
                        @Override
                        public void onProductCategoriesLoaded(List<ConstantValueModel> categories) {
                        }

                        @Override
                        public void onIndustryTypesLoaded(List<ConstantValueModel> industryTypes) {
                            if (receiver != null) {
                                receiver.send(toSelectables(industryTypes));
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The presenter's message is ignored, and the user sees the generic
                            // loading error toast.
                            Toast.makeText(context, R.string.farm_error_loading, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> arrayList) {
                // The listener runs first, then the shared dialog is dismissed.
                listener.onSelect(arrayList);
                selectorDialog.dismiss();
            }
        });

        selectorDialog.init(context, selector);
        selectorDialog.show();
    }

    public void showProductCategorySelector(Activity context, final List<ConstantValueModel> selected, final OnSelectListener listener) {
        if (selectorDialog != null && selectorDialog.isShowing()) {
            selectorDialog.dismiss();
        }
        // Same flow as showIndustryTypeSelector, but both dialog and selector take the extra true
        // argument, and data comes through loadProductCategories.
        selectorDialog = new SelectorDialog(context, true);
        Selector selector = new Selector(context, 1, "产业类型", true);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int tab, int id, DataReceiver receiver) {
                if (tab == 0) {
                    dataReceiver = receiver;
                    // Here the callback comes first and the selection second, the reverse of
                    // loadIndustryTypes.
                    constantValuePresenter.loadProductCategories(new ConstantValueCallback() {
                        @Override
                        public void onProductCategoriesLoaded(List<ConstantValueModel> models) {
                            if (receiver != null) {
                                receiver.send(toSelectables(models));
                            }
                        }

                        @Override
                        public void onIndustryTypesLoaded(List<ConstantValueModel> industryTypes) {
                        }

                        @Override
                        public void onError(String msg) {
                            // As for industry types, the generic loading error is shown and msg is
                            // unused.
                            Toast.makeText(context, R.string.farm_error_loading, Toast.LENGTH_SHORT).show();
                        }
                    }, selected);
                }
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> items) {
                listener.onSelect(items);
                selectorDialog.dismiss();
            }
        });

        selectorDialog.init(context, selector);
        selectorDialog.show();
    }


    /**
     * Copies the models into a list of ISelectAble.
     */
    private List<ISelectAble> toSelectables(List<ConstantValueModel> models) {
        List<ISelectAble> datas = new ArrayList<>();
        // Each model is added directly, which compiles only because ConstantValueModel is an
        // ISelectAble. The new list lets the receiver get a List<ISelectAble> without casting the
        // typed list.
        for (ConstantValueModel model : models) {
            datas.add(model);
        }
        return datas;
    }
}
