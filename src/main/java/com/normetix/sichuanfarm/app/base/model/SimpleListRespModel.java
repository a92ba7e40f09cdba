/*
 * Response model whose content is a list of SimpleList items, each holding a value, an English
 * value and a status. The getters turn null data into empty values.
 */
package com.normetix.sichuanfarm.app.base.model;

import com.normetix.sichuanfarm.app.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SimpleListRespModel extends BaseRespModel {
    private List<SimpleList> content;

    /**
     * When content is null or has no elements, this returns a new empty ArrayList that is not
     * stored, so adding to the returned list does not change this model.
     */
    public List<SimpleList> getContent() {
        if (!Utility.listHasElement(content)){
            return new ArrayList<>();
        }
        return content;
    }

    public void setContent(List<SimpleList> content) {
        this.content = content;
    }

    public static class SimpleList{
        private String enValue;
        private int status;
        private String value;

        public String getEnValue() {
            return enValue==null?"":enValue;
        }

        public int getStatus() {
            return status;
        }

        public String getValue() {
            return value==null?"":value;
        }

        public void setEnValue(String enValue) {
            this.enValue = enValue;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
