/*
 * Renders this layout and all its content in grayscale by drawing through an offscreen layer whose
 * paint carries a zero-saturation color filter.
 */
package com.normetix.sichuanfarm.app.common.view.lpmascustomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws itself and its children in grayscale.
 */
public class NormetixGrayFrameLayout extends FrameLayout {

    private Paint mPaint = new Paint();

    /**
     * Only the inflation constructor exists, so the view cannot be built in code from a context
     * alone.
     */
    public NormetixGrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns every color into a gray of matching brightness.
        cm.setSaturation(0);
        mPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The paint's filter is applied when restore composites the layer back, so everything
        // drawn in between comes out gray.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Wrapping draw as well covers the background, which View.draw paints outside
        // dispatchDraw.
        canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

}
