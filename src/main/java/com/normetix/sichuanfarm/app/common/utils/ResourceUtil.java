/*
 * Thin wrappers that read dimensions, drawables, colours and styled attributes from a Context's
 * Resources.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ResourceUtil {

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * The pixel dimension is truncated toward zero by the cast, for example 10.7 px becomes 10.
     */
    public static int getDimension(Context context, int resourceId) {
        return (int) getResources(context).getDimension(resourceId);
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        // Uses the overload without a theme argument, so theme attributes inside the drawable are
        // not resolved here.
        return getResources(context).getDrawable(resourceId);
    }

    public static int getColor(Context context, int resourceId) {
        return getResources(context).getColor(resourceId);
    }

    /**
     * Reads one attribute from the style resourceId. Index 0 matches the one-element attr array,
     * and the TypedArray is recycled only after the drawable is taken. The result is null when the
     * style does not set the attribute.
     */
    public static Drawable getValueOfDrawableAttr(Context context, int resourceId, int attrId) {
        TypedArray typedArray = context.obtainStyledAttributes(resourceId, new int[] {attrId});
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }
}
