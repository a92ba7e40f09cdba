/*
 * Response wrapper whose content is the list of industry type choices as ConstantValueModel
 * entries.
 */
package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.app.common.utils.Utility;
import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;

import java.util.ArrayList;
import java.util.List;

public class IndustryTypeRespModel extends BaseRespModel {
    private List<ConstantValueModel> content;

    public List<ConstantValueModel> getContent() {
        // A null or empty content yields a new empty list. Otherwise the stored list itself is
        // returned, so changes to it affect this model.
        if (!Utility.listHasElement(content)) {
            return new ArrayList<>();
        }
        return content;
    }

    public void setContent(List<ConstantValueModel> content) {
        this.content = content;
    }
}
