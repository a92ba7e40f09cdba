/*
 * Holds one code and name pair for a selector list. getId returns index, getName returns value and
 * getStatus returns status. getArg returns the instance itself, so whatever reads it gets the
 * whole model.
 */
package com.normetix.sichuanfarm.business.main.model;

import com.normetix.sichuanfarm.app.common.view.jdselector.ISelectAble;

public class ConstantValueModel implements ISelectAble {
    /**
     * 返回的ID
     */
    public int index = 0;
    /**
     * 编码
     */
    public String status = "";
    /**
     * 名字
     */
    public String value = "";
    /**
     * 是否被选中
     */
    public boolean isSelected = false;

    public ConstantValueModel() {
    }

    /**
     * Fields are assigned exactly as given, so a null status or value replaces the empty-string
     * default.
     */
    public ConstantValueModel(int index, String status, String value) {
        this.index = index;
        this.status = status;
        this.value = value;
    }

    @Override
    public Object getArg() {
        return this;
    }

    @Override
    public int getId() {
        return index;
    }

    @Override
    public String getName() {
        return value;
    }

    @Override
    public String getStatus() {
        return status;
    }
}
