/*
 * Response wrapper for a page of a farm's goods, where content holds a record list and a total
 * count. GoodsRespModel mirrors one goods record and turns a null cover or name into an empty
 * string. FarmGoodsOuterModel turns a null or empty record list into a new empty list, so callers
 * can iterate without a null check. content itself has no such fallback.
 */
package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.app.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FarmGoodsRespModel extends BaseRespModel {
    private FarmGoodsOuterModel content;

    public FarmGoodsOuterModel getContent() {
        return this.content;
    }

    public void setContent(FarmGoodsOuterModel content) {
        this.content = content;
    }

    public static class GoodsRespModel {
        private int farmId;
        private int farmProductId;
        private double price;
        private String productCover;
        private String productName;

        public int getFarmId() {
            return farmId;
        }

        public int getFarmProductId() {
            return farmProductId;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Null maps to an empty string so that display code always gets a non-null value.
         */
        public String getProductCover() {
            return productCover == null ? "" : productCover;
        }

        public String getProductName() {
            return productName == null ? "" : productName;
        }

        public void setFarmId(int farmId) {
            this.farmId = farmId;
        }

        public void setFarmProductId(int farmProductId) {
            this.farmProductId = farmProductId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductCover(String productCover) {
            this.productCover = productCover;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }

    public static class FarmGoodsOuterModel {
        private List<GoodsRespModel> recordList;
        /**
         * Stored independently of recordList, so it can differ from that list's size.
         */
        private int totalRecordNumber;

        public List<GoodsRespModel> getRecordList() {
            // Null and empty both return a fresh ArrayList, so anything added to that result does
            // not reach recordList. A non-empty list is returned as the same object.
            if (!Utility.listHasElement(recordList)) {
                return new ArrayList<>();
            }
            return recordList;
        }

        public int getTotalRecordNumber() {
            return totalRecordNumber;
        }

        public void setRecordList(List<GoodsRespModel> recordList) {
            this.recordList = recordList;
        }

        public void setTotalRecordNumber(int totalRecordNumber) {
            this.totalRecordNumber = totalRecordNumber;
        }

    }
}
