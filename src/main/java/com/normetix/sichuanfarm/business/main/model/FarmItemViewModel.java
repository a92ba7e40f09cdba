/*
 * Row form of a farm for lists, built either empty or from a FarmDetailViewModel, with distance
 * and score formatted for display. The copy constructor maps farmName to farmTitle, starRating to
 * level and farmStatus to status, and takes the first cover URL as imageUrl. FarmDeclareViewModel
 * in turn copies its fields from this class.
 */
package com.normetix.sichuanfarm.business.main.model;

import com.normetix.sichuanfarm.app.common.utils.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FarmItemViewModel {
    public int itemId = 0;
    public String imageUrl = "";
    public String farmTitle = "";
    public double score = 0;
    public double distance = 0;
    public String status = "";
    public String statusDesc = "";
    public double longitude = 0;
    public double latitude = 0;
    public int level = 1;
    /**
     * 农场的行业分类
     */
    public String industryType = "";
    public String industryTypeDesc = "";
    public String contactPhone = "";
    public String address = "";
    public String introduction = "";
    public List<String> farmCoverUrl = new ArrayList<>();
    public List<FarmDetailViewModel.FarmVideoModel> farmVideoUrl = new ArrayList<>();
    public List<String> productCategoryList = new ArrayList<>();

    public FarmItemViewModel() {
    }

    /**
     * The list fields are taken by reference, so this item and the detail model share the same
     * list objects.
     */
    public FarmItemViewModel(FarmDetailViewModel model) {
        itemId = model.farmId;
        // imageUrl keeps its empty default when there are no covers.
        if (Utility.listHasElement(model.farmCoverUrl)) {
            imageUrl = model.farmCoverUrl.get(0);
        }
        farmTitle = model.farmName;
        score = model.score;
        distance = model.distance;
        status = model.farmStatus;
        statusDesc = model.farmStatusDesc;
        longitude = model.longitude;
        latitude = model.latitude;
        productCategoryList = model.productCategoryList;
        level = model.starRating;
        /**
         * 农场的行业分类
         */
        industryType = model.industryType;
        industryTypeDesc = model.industryTypeDesc;
        contactPhone = model.contactPhone;
        address = model.address;
        introduction = model.introduction;
        farmCoverUrl = model.farmCoverUrl;
        farmVideoUrl = model.farmVideoUrl;
    }

    /**
     * Above 1000 the distance is divided by 1000 and rounded half-up to two places, so 1234.5
     * gives "1.23公里". At 1000 or below, the raw double is shown, so 800 gives "800.0米" and 1000
     * gives "1000.0米".
     */
    public String getDistanceInUI() {
        return distance > 1000
                ? new BigDecimal(distance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP) + "公里"
                : distance + "米";
    }

    public String getScoreInUI() {
        return score + "分";
    }
}
