/*
 * applyMatrix rebuilds the image matrix from scratch each time: a base matrix that fits the
 * drawable into the view with FIT_CENTER, followed by outerMatrix. Gestures and outerMatrixTo
 * change only outerMatrix. Touch events go to the scale detector, which scales outerMatrix around
 * the pinch focus, while a one-finger move translates it by the distance since the last event.
 * zoomMaskTo and outerMatrixTo each keep one animator, which a new call cancels; both interpolate
 * linearly and redraw on every frame. onDraw clips to the mask once one is set.
 */
package com.normetix.sichuanfarm.app.common.view.PinchImageView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture, zooms with two fingers and drags while zoomed. An outer
 * matrix is applied over the fitted picture, and a mask rectangle clips what is drawn; both can
 * be animated to a target.
 */
public class PinchImageView extends ImageView {
    /**
     * Applied after the base fit and expressed in view pixels, so the identity matrix shows the
     * picture fitted and centred.
     */
    private final Matrix outerMatrix = new Matrix();
    /**
     * Null means no clipping. Once zoomMaskTo sets it, it stays set.
     */
    private RectF mask;
    private ValueAnimator maskAnimator;
    private ValueAnimator matrixAnimator;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Position of the previous touch event of any kind, used to compute the drag delta.
     */
    private float lastX;
    private float lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling around the focus keeps the point under the fingers fixed. The factors
                // compound, so two frames at 1.1 give 1.21.
                outerMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Animates the clipping mask to the given rectangle; 0 ms sets it at once.
     */
    public void zoomMaskTo(RectF target, long duration) {
        if (maskAnimator != null) {
            maskAnimator.cancel();
        }
        // Starts from the current mask or, when none is set, from the full view bounds. It is
        // copied so that later frames don't alter their own starting point.
        final RectF start = mask == null ? new RectF(0, 0, getWidth(), getHeight()) : new RectF(mask);
        // Copied so that changes the caller makes to target after this call don't move the
        // animation's end.
        final RectF end = new RectF(target);
        if (duration <= 0) {
            mask = end;
            invalidate();
            return;
        }
        maskAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        maskAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            // Each edge moves linearly: with start left 0, end left 100 and f 0.25, the left edge
            // is at 25.
            mask = new RectF(start.left + (end.left - start.left) * f, start.top + (end.top - start.top) * f,
                    start.right + (end.right - start.right) * f, start.bottom + (end.bottom - start.bottom) * f);
            invalidate();
        });
        maskAnimator.start();
    }

    /**
     * Animates the outer matrix to the given one; 0 ms sets it at once.
     */
    public void outerMatrixTo(Matrix target, long duration) {
        if (matrixAnimator != null) {
            matrixAnimator.cancel();
        }
        // Both endpoints are captured once before animating. All nine entries, the perspective row
        // included, are then blended element by element.
        final float[] start = new float[9];
        final float[] end = new float[9];
        outerMatrix.getValues(start);
        target.getValues(end);
        if (duration <= 0) {
            // Matrix.set copies the values, so the caller may reuse target afterwards.
            outerMatrix.set(target);
            applyMatrix();
            return;
        }
        matrixAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        matrixAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) {
                // With a start scale entry of 1, an end of 3 and f 0.5, the entry is 2.
                values[i] = start[i] + (end[i] - start[i]) * f;
            }
            outerMatrix.setValues(values);
            applyMatrix();
        });
        matrixAnimator.start();
    }

    private void applyMatrix() {
        Matrix matrix = new Matrix();
        // Without a drawable, or before layout gives the view a size, the base stays identity and
        // only outerMatrix applies.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            RectF fitted = new RectF();
            MathUtils.calculateScaledRectInContainer(new RectF(0, 0, getWidth(), getHeight()),
                    getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight(), ScaleType.FIT_CENTER, fitted);
            MathUtils.calculateRectTranslateMatrix(new RectF(0, 0, getDrawable().getIntrinsicWidth(),
                    getDrawable().getIntrinsicHeight()), fitted, matrix);
        }
        // postConcat applies outerMatrix after the fit, so its translations and pivots are in view
        // coordinates.
        matrix.postConcat(outerMatrix);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, so it is recomputed after each resize.
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A drag needs exactly one pointer; during a two-finger pinch only the scale detector
        // moves the picture. ACTION_DOWN has no move branch, so it just records lastX and lastY
        // for the first delta.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            outerMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        lastX = event.getX();
        lastY = event.getY();
        super.onTouchEvent(event);
        // Returns true for every event so that the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            // save and restore confine the clip to this draw call.
            canvas.save();
            canvas.clipRect(mask);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public static class MathUtils {
        /**
         * Where a picture of the given size lands in the container under the scale type
         * (FIT_CENTER, CENTER_CROP, CENTER, FIT_XY; any other type is treated as FIT_CENTER).
         */
        public static void calculateScaledRectInContainer(RectF container, float srcWidth, float srcHeight,
                                                          ScaleType scaleType, RectF result) {
            // A drawable with no intrinsic size, which reports -1, simply fills the container.
            if (srcWidth <= 0 || srcHeight <= 0) {
                result.set(container);
                return;
            }
            float scale;
            if (scaleType == ScaleType.FIT_XY) {
                result.set(container);
                return;
            } else if (scaleType == ScaleType.CENTER) {
                scale = 1;
            } else if (scaleType == ScaleType.CENTER_CROP) {
                // The larger ratio makes the picture cover the container. For a 1000x500 container
                // and a 100x100 source the scale is 10, giving a 1000x1000 square centred on the
                // container, which overflows at the top and bottom.
                scale = Math.max(container.width() / srcWidth, container.height() / srcHeight);
            } else {
                // The smaller ratio keeps the picture inside. For the same case the scale is 5,
                // giving a 500x500 square centred horizontally.
                scale = Math.min(container.width() / srcWidth, container.height() / srcHeight);
            }
            float width = srcWidth * scale;
            float height = srcHeight * scale;
            result.set(container.centerX() - width / 2, container.centerY() - height / 2,
                    container.centerX() + width / 2, container.centerY() + height / 2);
        }

        /**
         * The matrix that scales and moves rectangle from onto rectangle to.
         */
        public static void calculateRectTranslateMatrix(RectF from, RectF to, Matrix result) {
            // Resetting first means that a zero-sized from leaves the identity matrix rather than
            // stale values.
            result.reset();
            if (from.width() == 0 || from.height() == 0) {
                return;
            }
            // The corner of from is moved to the origin, scaled, then moved to the corner of to.
            // For example, from (10,10,20,20) to (0,0,100,100) shifts by -10 and then scales by
            // 10.
            result.postTranslate(-from.left, -from.top);
            result.postScale(to.width() / from.width(), to.height() / from.height());
            result.postTranslate(to.left, to.top);
        }
    }
}
