/*
 * Callbacks the presenter uses to report whether saving certification info worked.
 */
package com.normetix.sichuanfarm.business.user.view;

import com.normetix.sichuanfarm.app.base.view.BaseView;

public interface PersonalCertificationView extends BaseView{
    void saveInfoFailed(String message);
    void saveInfoSuccess();

}
