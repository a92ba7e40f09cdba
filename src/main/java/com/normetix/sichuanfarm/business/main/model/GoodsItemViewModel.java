/*
 * Describes one goods entry in a multi-type list, where type chooses between a normal product row
 * and an add entry.
 */
package com.normetix.sichuanfarm.business.main.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GoodsItemViewModel implements MultiItemEntity {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;

    public int farmId = 0;
    public int itemId = 0;
    public String imageUrl = "";
    public String title = "";
    public double price = 0;
    public int type = TYPE_NORMAL;

    /**
     * The list adapter's view type is the type field, which defaults to TYPE_NORMAL.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getPriceInUI() {
        return price + "元";
    }
}
