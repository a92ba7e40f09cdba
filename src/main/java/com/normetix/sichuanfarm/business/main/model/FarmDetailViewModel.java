/*
 * Carries one farm's details and formats parts of them for display: cover image, location text,
 * score and score count. FarmVideoModel holds a video URL with its thumbnail, and the item and
 * declaration models reuse it for their video lists.
 */
package com.normetix.sichuanfarm.business.main.model;

import android.text.TextUtils;

import com.normetix.sichuanfarm.app.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FarmDetailViewModel {
    /**
     * starRating: '农场分级的星级'
     */

    public int farmId = 0;
    public List<String> farmCoverUrl = new ArrayList<>();
    public List<FarmVideoModel> farmVideoUrl = new ArrayList<>();
    public String farmName = "";
    public double score = 0;
    public String industryType = "";
    public String industryTypeDesc = "";
    public String contactPhone = "";
    public String address = "";
    public String introduction = "";
    public String farmStatus = "";
    public String farmStatusDesc = "";
    public double distance = 0;
    public int scorePeople = 0;
    public double longitude = 0;
    public double latitude = 0;
    public int starRating = 1;
    public String province = "";
    public String city = "";
    public String region = "";
    public List<GoodsItemViewModel> goodsList = new ArrayList<>();
    /**
     * 用户选择的商品种类
     */
    public List<String> productCategoryList = new ArrayList<>();

    public String getContactInUI() {
        return contactPhone;
    }

    public String getFarmCover() {
        // Returns the first cover URL, or an empty string when the list has no element.
        return Utility.listHasElement(farmCoverUrl) ? farmCoverUrl.get(0) : "";
    }

    /**
     * Joins province, city, region and address with no separator, skipping a city equal to the
     * province and a region equal to the city. For example, province "A", city "A", region "B" and
     * address "C" give "ABC". province is always the prefix, even when empty.
     */
    public String getLocationInUI() {
        String location = province;
        if (!TextUtils.isEmpty(city) && !city.equals(province)) {
            location += city;
        }
        if (!TextUtils.isEmpty(region) && !region.equals(city)) {
            location += region;
        }
        if (!TextUtils.isEmpty(address)) {
            location += address;
        }
        return location;
    }

    public String getScoreInUI() {
        // Uses Java's default double-to-string conversion, so a score of 4 shows as "4.0分".
        return score + "分";
    }

    public String getScoreCountInUI() {
        return "来自" + scorePeople + "人评分";
    }

    public static class FarmVideoModel {
        /**
         * 视频网址
         */
        public String videoUrl = "";
        /**
         * 视频缩率图
         */
        public String thumb = "";
    }
}
