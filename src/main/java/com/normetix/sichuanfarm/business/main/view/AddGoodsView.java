/*
 * Callbacks through which the add-goods result returns to the screen.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.view.BaseView;

public interface AddGoodsView extends BaseView {
    public void addGoodsSuccess();
    public void failed(String str);
}
