/*
 * Response wrapper for a page of nearby farms, where content holds FarmDetailViewModel records and
 * a total count. getContent can return null, and only the record list falls back to an empty list.
 */
package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class NearbyFarmsRespModel extends BaseRespModel {
    private FarmRespModel content;

    public FarmRespModel getContent() {
        return content;
    }

    public void setContent(FarmRespModel content) {
        this.content = content;
    }

    public static class FarmRespModel {
        private List<FarmDetailViewModel> recordList;
        private int totalRecordNumber;

        public List<FarmDetailViewModel> getRecordList() {
            // Null or empty gives a new ArrayList, so changes to that result do not reach
            // recordList. A non-empty list is returned as is.
            if (!Utility.listHasElement(recordList)) {
                return new ArrayList<>();
            }
            return recordList;
        }

        public int getTotalRecordNumber() {
            return totalRecordNumber;
        }

        public void setRecordList(List<FarmDetailViewModel> recordList) {
            this.recordList = recordList;
        }

        public void setTotalRecordNumber(int totalRecordNumber) {
            this.totalRecordNumber = totalRecordNumber;
        }
    }
}
