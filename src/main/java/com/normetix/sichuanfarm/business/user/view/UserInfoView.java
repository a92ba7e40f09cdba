/*
 * Callbacks for a certification lookup; UserInfoActivity navigates on data or shows the failure
 * message.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.business.user.model.CertifyViewModel;

public interface UserInfoView extends BaseView {
    public void queryCertificationInfo(CertifyViewModel certifyViewModel);

    public void queryFailed(String msg);
}
