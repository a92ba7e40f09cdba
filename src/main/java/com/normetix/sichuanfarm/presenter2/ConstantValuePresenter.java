/*
 * Loads product categories or industry types from the remote service, flags the entries the caller
 * already chose, and hands the list to a ConstantValueCallback. Both load methods share
 * markSelected and differ only in the service call and the callback method invoked; errors are
 * logged and passed on as their localized message. The two public methods take the callback and
 * the selection in opposite order.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;
import com.normetix.sichuanfarm.selector.ConstantValueCallback;

import java.util.List;

public class ConstantValuePresenter  {
    private FarmRemoteService service;

    public ConstantValuePresenter(FarmRemoteService service) {
        this.service = service;
    }

    public void loadProductCategories(final ConstantValueCallback callback, final List<ConstantValueModel> selectedStatus) {
        service.getProductCategories().subscribe(models -> deliverProductCategories(callback, selectedStatus, models), e -> {
            Timber.e(e);
            callback.onError(e.getLocalizedMessage());
        });
    }

    public void loadIndustryTypes(final List<ConstantValueModel> selectedStatus, final ConstantValueCallback callback) {
        service.getIndustryTypes().subscribe(models -> deliverIndustryTypes(callback, selectedStatus, models), e -> {
            Timber.e(e);
            callback.onError(e.getLocalizedMessage());
        });
    }

    private void deliverProductCategories(ConstantValueCallback callback, List<ConstantValueModel> selectedStatus, List<ConstantValueModel> models) throws Exception {
        markSelected(selectedStatus, models);
        callback.onProductCategoriesLoaded(models);
    }

    private void deliverIndustryTypes(ConstantValueCallback callback, List<ConstantValueModel> selectedStatus, List<ConstantValueModel> models) throws Exception {
        markSelected(selectedStatus, models);
        callback.onIndustryTypesLoaded(models);
    }

    /**
     * Marks in place every source item whose status equals that of any selected item; flags are
     * only set, never cleared. For example, selected statuses {A} and source {A, B} leave only A
     * marked, and an empty selection marks nothing. selected must not be null, and each selected
     * status must be non-null for equals.
     */
    private List<ConstantValueModel> markSelected(List<ConstantValueModel> selected, List<ConstantValueModel> source) {
        for(ConstantValueModel selectedStatusItem : selected) {
            for(ConstantValueModel statusItem : source) {
                if(selectedStatusItem.status.equals(statusItem.status)) {
                    statusItem.isSelected = true;
                }
            }
        }
        return source;
    }

}
