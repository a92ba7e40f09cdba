/*
 * Submits a farm declaration for the current user and tells the view whether it was saved.
 */
package com.normetix.sichuanfarm.presenter2;

import timber.log.Timber;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.view.FarmDeclareView;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteService;

public class FarmDeclarePresenter extends BasePresenter<FarmRemoteService, FarmDeclareView> {

    public void saveFarm(FarmDeclareViewModel farm) {
        // The user id is written into the caller's own model before sending, so the passed object
        // is changed.
        farm.userId = userInfo.getUserId();
        interactor.declareFarm(farm).subscribe(model -> handleSaveResult(model), e -> handleSaveError(e));
    }

    private void handleSaveResult(SimpleViewModel model) throws Exception {
        // A false isSuccess shows the server's message, while handleSaveError shows a fixed one
        // instead.
        if (model.isSuccess) {
            view.saveSuccess();
        } else {
            view.failed(model.message);
        }
    }

    private void handleSaveError(Throwable e) throws Exception {
        Timber.e(e);
        view.failed("保存农场信息失败");
    }

}
