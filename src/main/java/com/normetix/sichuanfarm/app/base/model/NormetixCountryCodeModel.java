/*
 * Holds one country entry's names, tel and pinyin strings for the com.chad adapter library's
 * multi-item lists. getItemType returns itemType so the adapter can pick the row view.
 */
package com.normetix.sichuanfarm.app.base.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NormetixCountryCodeModel implements MultiItemEntity {
    public String shortName = "";
    public String name = "";
    public String en = "";
    public String tel = "";
    public String pinyin = "";
    public String firstLetter = "";
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
