// Stand-in for com.yanzhenjie.album.api.widget.Widget of Album (not served usable): the picker's
// colours and title, kept as given (the stand-in has no UI to paint).
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {
    public static final int STYLE_LIGHT = 1;
    public static final int STYLE_DARK = 2;

    private final int uiStyle;
    private final int statusBarColor;
    private final int toolBarColor;
    private final String title;
    private final int bucketItemNormalColor;
    private final int bucketItemCheckedColor;

    private Widget(Builder builder) {
        this.uiStyle = builder.uiStyle;
        this.statusBarColor = builder.statusBarColor;
        this.toolBarColor = builder.toolBarColor;
        this.title = builder.title;
        this.bucketItemNormalColor = builder.bucketItemNormalColor;
        this.bucketItemCheckedColor = builder.bucketItemCheckedColor;
    }

    public static Builder newLightBuilder(Context context) {
        return new Builder(STYLE_LIGHT);
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder(STYLE_DARK);
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public String getTitle() {
        return title;
    }

    public int getBucketItemNormalColor() {
        return bucketItemNormalColor;
    }

    public int getBucketItemCheckedColor() {
        return bucketItemCheckedColor;
    }

    public static class Builder {
        private final int uiStyle;
        private int statusBarColor;
        private int toolBarColor;
        private String title;
        private int bucketItemNormalColor;
        private int bucketItemCheckedColor;

        private Builder(int uiStyle) {
            this.uiStyle = uiStyle;
        }

        public Builder bucketItemCheckSelector(int normalColor, int checkedColor) {
            this.bucketItemNormalColor = normalColor;
            this.bucketItemCheckedColor = checkedColor;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            this.toolBarColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
