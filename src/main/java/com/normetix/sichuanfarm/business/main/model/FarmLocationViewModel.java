/*
 * Holds a farm's address and coordinates, plus a flag for whether the operator may save them.
 */
package com.normetix.sichuanfarm.business.main.model;

import android.text.TextUtils;

/**
 *  农场定位数据
 * */
public class FarmLocationViewModel {
    /**
     * 操作人员是否可以保存
     */
    public boolean canSave = false;
    /**
     * 农场地址
     */
    public String address = "";
    /**
     * 经度
     */
    public double longitude = 0;
    /**
     * 纬度（度）
     */
    public double latitude = 0;

    /**
     * Counts as empty only when the address is empty and both coordinates are exactly zero.
     */
    public boolean isLocationEmpty() {
        return TextUtils.isEmpty(address) && 0D == longitude && 0D == latitude;
    }
}
