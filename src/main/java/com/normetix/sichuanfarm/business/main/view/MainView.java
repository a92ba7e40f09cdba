package com.normetix.sichuanfarm.business.main.view;

import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.view.BaseDataView;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.user.model.PersonalCertifyViewModel;

import java.util.List;

/**
 * Callbacks for the main screen. The list data is farm items.
 */
public interface MainView extends BaseDataView<List<FarmItemViewModel>> {
    /**
     * The access token and certification info arrive together in one callback.
     */
    void loadUserAuthorizationSuccess(String accessToken, PersonalCertifyViewModel certityInfo, boolean updateShopInfo);

    void failed(String error);

    void loadBannerListSuccess(List<NormetixBannerItemViewModel> carouselItemViewModel);

    /**
     * The farms to place as map markers.
     */
    void loadMapMarkerSuccess(List<FarmItemViewModel> farmList);
}
