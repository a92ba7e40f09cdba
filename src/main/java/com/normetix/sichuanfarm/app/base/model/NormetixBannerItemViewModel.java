/*
 * Banner entry whose public fields back the BaseCarouselItem getters. The defaults are
 * TYPE_NORMAL, empty URLs and no drawable. target, targetId and value are not reachable through
 * the interface, and getTitle always returns an empty string.
 */
package com.normetix.sichuanfarm.app.base.model;

import android.graphics.drawable.Drawable;

public class NormetixBannerItemViewModel implements BaseCarouselItem{
    public String target = "", targetId = "", value = "";
    public String imageURL = "";
    public Drawable imageDrawable = null;
    public int type = TYPE_NORMAL;
    public String videoUrl = "";

    public NormetixBannerItemViewModel() {
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public Drawable getImageDrawable() {
        return this.imageDrawable;
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageDrawable = drawable;
    }

    @Override
    public String getImgUrl() {
        return this.imageURL;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return this.videoUrl;
    }
}
