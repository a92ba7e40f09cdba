/*
 * Hands the view a newly constructed CertifyViewModel through queryCertificationInfo, without
 * making any remote request.
 */
package com.normetix.sichuanfarm.user.presenter;

import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.user.model.CertifyViewModel;
import com.normetix.sichuanfarm.business.user.view.UserInfoView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;

public class CertificationInfoPresenter extends BasePresenter<UserRemoteApi, UserInfoView> {

    public void loadCertificationInfo() {
        view.queryCertificationInfo(new CertifyViewModel());
    }
}
