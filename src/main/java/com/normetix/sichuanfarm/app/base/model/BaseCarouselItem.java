/*
 * Carousel entry contract: a type code (TYPE_NORMAL or TYPE_VIDEO), an image as drawable or URL, a
 * title and a video URL.
 */
package com.normetix.sichuanfarm.app.base.model;

import android.graphics.drawable.Drawable;

public interface BaseCarouselItem {
    int TYPE_NORMAL = 1;
    int TYPE_VIDEO = 2;
    int getType();
    Drawable getImageDrawable();
    String getImgUrl();
    String getTitle();
    String getVideoUrl();
}
