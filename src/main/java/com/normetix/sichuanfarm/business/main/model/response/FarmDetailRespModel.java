/*
 * Response wrapper carrying one FarmDetailViewModel as content. getContent returns it unchanged,
 * so it is null when no content was set.
 */
package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;
import com.normetix.sichuanfarm.business.main.model.FarmDetailViewModel;

public class FarmDetailRespModel extends BaseRespModel {
    private FarmDetailViewModel content;

    public FarmDetailViewModel getContent() {
        return content;
    }

    public void setContent(FarmDetailViewModel content) {
        this.content = content;
    }
}
