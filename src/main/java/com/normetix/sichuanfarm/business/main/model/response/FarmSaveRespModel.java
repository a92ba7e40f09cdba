package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

/**
 * Answer to saving a new farm: content is the new farm's id.
 */
public class FarmSaveRespModel extends BaseRespModel {
    private int content;

    public int getContent() {
        return content;
    }
}
