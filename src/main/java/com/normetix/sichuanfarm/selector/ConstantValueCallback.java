/*
 * Receives the result of a ConstantValuePresenter load: the list for the kind requested, or an
 * error message.
 */
package com.normetix.sichuanfarm.selector;

import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;

import java.util.List;

public interface ConstantValueCallback {

    void onIndustryTypesLoaded(List<ConstantValueModel> industryTypes);

    void onProductCategoriesLoaded(List<ConstantValueModel> categories);

    void onError(String msg);
}
