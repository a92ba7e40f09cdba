/*
 * Callbacks for saving a farm declaration: success, or failure with a message.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.view.BaseView;

public interface FarmDeclareView extends BaseView {

    public void failed(String str);

    public void saveSuccess();
}
