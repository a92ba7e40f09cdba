/*
 * Screen contract for the main page: farm items come as a list through BaseDataView, with separate
 * callbacks for banners, map markers, certification info and failures.
 */
package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.view.BaseDataView;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;

import java.util.List;

public interface MainView extends BaseDataView<List<FarmItemViewModel>> {
    /**
     * The requesting action's type and the certification info arrive together in one callback.
     */
    void loadUserAuthorizationSuccess(String type, PersonalCertifyViewModel certifyViewModel, boolean isNeedToCertify);

    void failed(String error);

    void loadBannerListSuccess(List<NormetixBannerItemViewModel> bannerList);

    /**
     * Map markers use the same FarmItemViewModel type as the main list but arrive through their
     * own callback.
     */
    void loadMapMarkerSuccess(List<FarmItemViewModel> farmList);
}
