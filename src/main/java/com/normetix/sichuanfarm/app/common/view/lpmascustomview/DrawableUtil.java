/*
 * Builds GradientDrawable backgrounds in code: either a linear gradient shape, or a
 * StateListDrawable whose solid rounded shapes switch by selected and enabled state. Both public
 * methods go through private shape builders that share one corner rule: a positive cornerRadius
 * rounds every corner equally, otherwise cornerRadii supplies the per-corner values.
 */
package com.normetix.sichuanfarm.app.common.view.lpmascustomview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    /**
     * Colors are spread along the given orientation as a linear gradient. cornerRadii is used only
     * when cornerRadius is zero or negative, and then it must be the eight-float array
     * GradientDrawable expects, an x and y radius for each corner.
     */
    private static GradientDrawable createGradientShape(int[] color, GradientDrawable.Orientation orientation, int cornerRadius,
                                                        float[] cornerRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        if (cornerRadius > 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        } else {
            gradientDrawable.setCornerRadii(cornerRadii);
        }

        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setColors(color);

        return gradientDrawable;
    }

    /**
     * Fills the shape with one color. When showStroke is set it adds a 1-pixel border in that same
     * color, so the border blends with the fill.
     */
    private static GradientDrawable createShape(int color, int cornerRadius, float[] cornerRadii, boolean showStroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (cornerRadius > 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        } else {
            gradientDrawable.setCornerRadii(cornerRadii);
        }

        if (showStroke) {
            gradientDrawable.setStroke(1, color);
        }
        gradientDrawable.setColor(color);

        return gradientDrawable;
    }

    /**
     * Returns one gradient shape, not a state list, so the drawable looks the same in every view
     * state.
     */
    public static Drawable getGradientSelector(int[] startColor, GradientDrawable.Orientation orientation, int cornerRadius,
                                               float[] cornerRadii) {
        return createGradientShape(startColor, orientation, cornerRadius, cornerRadii);
    }

    /**
     * The test disableColor > 0 decides the border for all three shapes, so a border appears only
     * when disableColor is a positive int. A zero selectedColor or disableColor leaves out that
     * state's shape.
     */
    public static Drawable getSelector(int normalColor, int selectedColor, int disableColor, int cornerRadius,
                                       float[] cornerRadii) {
        GradientDrawable normalShape = createShape(normalColor, cornerRadius, cornerRadii, disableColor > 0);

        GradientDrawable selectedShape = null;
        if (selectedColor != 0) {
            selectedShape = createShape(selectedColor, cornerRadius, cornerRadii, disableColor > 0);
        }

        GradientDrawable disableShape = null;
        if (disableColor != 0) {
            disableShape = createShape(disableColor, cornerRadius, cornerRadii, disableColor > 0);
        }

        // StateListDrawable uses the first entry whose states match, so the order of addState
        // calls matters. A view that is both selected and enabled shows selectedShape because that
        // entry is added before the enabled one.
        StateListDrawable drawable = new StateListDrawable();
        if (selectedShape != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selectedShape);
        }
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalShape);
        if (disableShape != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disableShape);
        }
        // Without a disabled shape, a disabled view falls through to the normal shape.
        drawable.addState(new int[]{}, normalShape);

        return drawable;
    }
}
