/*
 * Builds the payload for submitting a farm declaration. It is either left empty or copied from a
 * FarmItemViewModel, with userId taken from the user info held by the app component.
 */
package com.normetix.sichuanfarm.business.main.model;

import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.util.ArrayList;
import java.util.List;

public class FarmDeclareViewModel {
    /**
     * 申报提交数据格式
     */
    public int farmId = 0;
    public int userId = 0;
    public String farmName = "";
    public String industryType = "";
    public String industryTypeDesc = "";
    public String contactPhone = "";
    public String address = "";
    public double longitude = 0;
    public double latitude = 0;
    public String introduction = "";
    public List<String> farmCoverUrl = new ArrayList<>();
    public List<FarmDetailViewModel.FarmVideoModel> farmVideoUrl = new ArrayList<>();
    public List<String> productCategoryList = new ArrayList<>();

    public FarmDeclareViewModel() {
    }

    /**
     * Copies fields one to one from the item. farmCoverUrl, farmVideoUrl and productCategoryList
     * are assigned by reference, so changing those lists here also changes them in the source
     * item.
     */
    public FarmDeclareViewModel(FarmItemViewModel farmItemViewModel) {
        farmId = farmItemViewModel.itemId;
        // userId comes from the app component rather than from the item, so that user info must be
        // available when this constructor runs.
        userId = AppManager.getAppComponent().getUserInfo().getUserId();
        farmName = farmItemViewModel.farmTitle;
        industryType = farmItemViewModel.industryType;
        industryTypeDesc = farmItemViewModel.industryTypeDesc;
        contactPhone = farmItemViewModel.contactPhone;
        address = farmItemViewModel.address;
        longitude = farmItemViewModel.longitude;
        latitude = farmItemViewModel.latitude;
        introduction = farmItemViewModel.introduction;
        farmCoverUrl = farmItemViewModel.farmCoverUrl;
        farmVideoUrl = farmItemViewModel.farmVideoUrl;
        productCategoryList = farmItemViewModel.productCategoryList;

    }
}
