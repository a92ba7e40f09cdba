/*
 * Response wrapper whose content is a list of banner entries. Each entry is a plain bean with
 * getters and setters for app code, image URL, province, city and region, rotation and source IDs,
 * sort and type. Unlike the goods, industry-type and nearby-farm lists in this package, getContent
 * returns the stored list unchanged, with no empty-list fallback.
 */
package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

import java.util.List;

public class BannerResponseModel extends BaseRespModel {
    private List<BannerModel> content;

    /**
     * Returns null when content was never set, so callers must check before iterating.
     */
    public List<BannerModel> getContent() {
        return this.content;
    }

    public void setContent(List<BannerModel> content) {
        this.content = content;
    }

    /**
     * Every field keeps its Java default until set, so any string getter may return null and
     * getSort returns 0.
     */
    public static class BannerModel {
        private String appCode;
        private String city;
        private String imageUrl;
        private String province;
        private String region;
        private String rotationId;
        private int sort;
        private String sourceId;
        private String type;

        public String getAppCode() {
            return appCode;
        }

        public String getCity() {
            return city;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        public String getRotationId() {
            return rotationId;
        }

        /**
         * The sort value is only stored here; nothing in this class orders banners by it.
         */
        public int getSort() {
            return sort;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getType() {
            return type;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRotationId(String rotationId) {
            this.rotationId = rotationId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
