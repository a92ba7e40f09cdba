/*
 * Submits a user's identity-certification data. saveCertificationInfo builds a map from the
 * current user's id plus the name, ID number and both photo URLs, sends it through
 * saveDeclareInfo, and reports back to the view. An unsuccessful reply and a stream error both
 * produce the same fixed failure text, so the server's message does not reach the view.
 */
package com.normetix.sichuanfarm.user.presenter;

import timber.log.Timber;

import com.normetix.sichuanfarm.app.base.model.SimpleViewModel;
import com.normetix.sichuanfarm.app.presenter.BasePresenter;
import com.normetix.sichuanfarm.business.user.view.PersonalCertificationView;
import com.normetix.sichuanfarm.user.remote.UserRemoteApi;

import java.util.HashMap;

public class PersonalCertificationPresenter extends BasePresenter<UserRemoteApi, PersonalCertificationView> {

    private void onSaveInfoResult(SimpleViewModel resp) throws Exception {
        if(resp.isSuccess) {
            view.saveInfoSuccess();
        } else {
            view.saveInfoFailed("认证失败");
        }
    }

    private void onSaveInfoError(Throwable e) throws Exception {
        Timber.e(e);
        view.saveInfoFailed("认证失败");
    }

    public void saveCertificationInfo(String userName, String idCardNumber, String frontPhotoUrl, String backPhotoUrl) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // userInfo is inherited from BasePresenter, and its id is read at the moment of the call.
        paramsMap.put("userId", userInfo.getUserId());
        paramsMap.put("userName", userName);
        paramsMap.put("identityNumber", idCardNumber);
        paramsMap.put("identityFrontPhoto", frontPhotoUrl);
        paramsMap.put("identityBackPhoto", backPhotoUrl);
        interactor.saveDeclareInfo(paramsMap)
                .subscribe(resp -> onSaveInfoResult(resp),
                        e -> onSaveInfoError(e));
    }
}
