/*
 * An image view whose corners are rounded by clipping the canvas to a rounded-rectangle path
 * before the image is drawn. It then draws a thin light frame. The corner radii are chosen once in
 * the constructor: one positive allRadius attribute in dp overrides the four per-corner
 * attributes, and each of those falls back to 2dp. onDraw reads only the radii array built there.
 */
package com.normetix.sichuanfarm.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;

public class RoundImageView extends AppCompatImageView {
    float width;
    float height;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private float[] radii = null;
    private final int defaultRadiusDP = 2;
    /**
     * Computed from the application context during field initialisation, before the constructor
     * body runs. AppManager must already hold the app component whenever an instance is created.
     */
    private final int defaultRadius = UIUtil.dip2pixel(AppManager.getAppComponent().getApplication(), defaultRadiusDP);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radii = new float[]{defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius};
        bottomLeftRadius = bottomRightRadius = topRightRadius = topLeftRadius = defaultRadius;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NormetixRoundImageView);
        // allRadius is read as a whole dp number. For example, allRadius 8 fills all eight entries
        // with dip2pixel(8), and the per-corner attributes are then ignored.
        int fullRadiusDP = typedArray.getInt(R.styleable.NormetixRoundImageView_allRadius, 0);
        if (fullRadiusDP > 0) {
            float fullRadius = UIUtil.dip2pixel(context, fullRadiusDP);
            radii = new float[]{fullRadius, fullRadius, fullRadius, fullRadius, fullRadius, fullRadius, fullRadius, fullRadius};
        } else {
            bottomLeftRadius = UIUtil.dip2pixel(context, typedArray.getInt(R.styleable.NormetixRoundImageView_bottomLeftRadius, defaultRadiusDP));
            bottomRightRadius = UIUtil.dip2pixel(context, typedArray.getInt(R.styleable.NormetixRoundImageView_bottomRightRadius, defaultRadiusDP));
            topRightRadius = UIUtil.dip2pixel(context, typedArray.getInt(R.styleable.NormetixRoundImageView_topRightRadius, defaultRadiusDP));
            topLeftRadius = UIUtil.dip2pixel(context, typedArray.getInt(R.styleable.NormetixRoundImageView_topLeftRadius, defaultRadiusDP));
            // addRoundRect takes x/y radius pairs clockwise from the top-left corner, so each
            // corner's value appears twice.
            radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Path and Paint are built on every draw. The clip has to be set before super.onDraw
        // so that the image itself is cut to the rounded shape.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        // The 1dp frame uses the clip bounds shifted up and left by one pixel. drawRect draws a
        // square-cornered rectangle, and the rounded clip still applies, so the frame's corners
        // are cut by the same path.
        Rect rec = canvas.getClipBounds();
        rec.bottom--;
        rec.right--;
        rec.left--;
        rec.top--;
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.light_background));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(UIUtil.dip2pixel(getContext(), 1.0F));
        canvas.drawRect(rec, paint);
    }
}
