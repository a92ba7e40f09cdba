/*
 * View callbacks for delivered data, for no further data, and for load errors.
 */
package com.normetix.sichuanfarm.app.base.view;

public interface  BaseDataView<T> extends BaseView {
    void receiveData(T response);
    void noMoreData();
    void receiveDataError(String errorMsg);
}
