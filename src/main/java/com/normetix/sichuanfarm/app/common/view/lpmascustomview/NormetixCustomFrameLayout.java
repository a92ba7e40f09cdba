/*
 * Frame layout whose background and border come from XML attributes: a corner radius (one value or
 * one per corner), a background color, a selected-state background color, and a border width and
 * color. The three-argument constructor seeds the per-corner radii. initView then reads the
 * attributes, builds the corner array and a border Paint, and installs a state-list background
 * from DrawableUtil.getSelector. onDraw strokes the border over the layout's own drawing, and
 * setStrokeColor changes the border color later.
 */
package com.normetix.sichuanfarm.app.common.view.lpmascustomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import log.util.Logger;

/**
 * 可以自定义背景圆角、背景颜色、边框颜色、边框宽度、被选中的背景颜色
 */

public class NormetixCustomFrameLayout extends FrameLayout {


    private int cornerRadius; //圆角问题
    private int backgroundColor;
    private int selectedBackgroundColor;

    private int bottomLeftRadius;
    private int bottomRightRadius;
    private int topRightRadius;
    private int topLeftRadius;
    private float strokeWidth;
    private int strokeColor;

    private final int defaultRadiusDP = 0;
    /**
     * Converted from 0 dp, so all four per-corner radii start at 0 until initView reads the
     * attributes. This runs during field initialization, before the constructor body, and uses the
     * application from AppManager rather than the view's context.
     */
    private final int defaultRadius = UIUtil.dip2pixel(AppManager.getAppComponent().getApplication(), this.defaultRadiusDP);
    private float[] cornerRadii;

    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();

    public NormetixCustomFrameLayout(Context context) {
        this(context, null);
    }

    public NormetixCustomFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormetixCustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.topLeftRadius = this.topRightRadius = this.bottomRightRadius = this.bottomLeftRadius = this.defaultRadius;

        this.initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Every attribute must be read before recycle() below releases the TypedArray.
        TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.NormetixCustomFrameLayout);
        // This value is already in pixels. A positive value overrides all per-corner attributes.
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.NormetixCustomFrameLayout_roundCornerRadius, 0);
        backgroundColor = attributes.getColor(R.styleable.NormetixCustomFrameLayout_backgroundColor, getResources().getColor(R.color.transparent_default));
        selectedBackgroundColor = attributes.getColor(R.styleable.NormetixCustomFrameLayout_selectedBackgroundColor, getResources().getColor(R.color.transparent_default));

        // A strokeWidth of 0 turns off the border drawn in onDraw.
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.NormetixCustomFrameLayout_strokeLineWidth, 0);
        strokeColor = attributes.getColor(R.styleable.NormetixCustomFrameLayout_strokeLineColor, getResources().getColor(R.color.transparent_default));

        if (cornerRadius > 0) {
            float radiusDP = cornerRadius;
            cornerRadii = new float[]{
                    radiusDP,
                    radiusDP,
                    radiusDP,
                    radiusDP,

                    radiusDP,
                    radiusDP,
                    radiusDP,
                    radiusDP
            };
        } else {
            // Per-corner attributes are read as plain ints in dp and converted to pixels here.
            // roundCornerRadius, by contrast, arrives as a pixel dimension.
            bottomLeftRadius = UIUtil.dip2pixel(context, attributes.getInt(R.styleable.NormetixCustomFrameLayout_bottomLeftRadius, 0));
            bottomRightRadius = UIUtil.dip2pixel(context, attributes.getInt(R.styleable.NormetixCustomFrameLayout_bottomRightRadius, 0));
            topRightRadius = UIUtil.dip2pixel(context, attributes.getInt(R.styleable.NormetixCustomFrameLayout_topRightRadius, 0));
            topLeftRadius = UIUtil.dip2pixel(context, attributes.getInt(R.styleable.NormetixCustomFrameLayout_topLeftRadius, 0));

            // Order is top-left, top-right, bottom-right, bottom-left, each given as an x and y
            // pair, which is the layout GradientDrawable.setCornerRadii expects.
            cornerRadii = new float[]{
                    topLeftRadius,
                    topLeftRadius,

                    topRightRadius,
                    topRightRadius,

                    bottomRightRadius,
                    bottomRightRadius,

                    bottomLeftRadius,
                    bottomLeftRadius
            };
        }
        attributes.recycle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        mPaint.setStrokeWidth(strokeWidth);

        mPaint.setAntiAlias(true);

        // disableColor is passed as 0, so the background gets no disabled-state shape and no
        // 1-pixel border. The only border is the one drawn in onDraw.
        setBackground(DrawableUtil.getSelector(backgroundColor, selectedBackgroundColor, 0, cornerRadius, cornerRadii));
        // A ViewGroup skips onDraw by default, so without this call the border would never be
        // drawn.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so the rectangle is inset by half the stroke width.
        // For a width of 100 and a strokeWidth of 4 it spans 2 to 98, which keeps the whole line
        // inside the view. Only cornerRadius rounds it, so with per-corner radii (cornerRadius 0)
        // the border has square corners.
        if (strokeWidth > 0) {
            mRectF.left = mRectF.top = strokeWidth * 0.5f;
            mRectF.right = getMeasuredWidth() - strokeWidth * 0.5f;
            mRectF.bottom = getMeasuredHeight() - strokeWidth * 0.5f;
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }

    }

    /**
     * Changes the border color at runtime and invalidates so onDraw repaints. The width and style
     * are set again with their current values, and the background shapes keep their colors.
     */
    public void setStrokeColor(int strokeColor){
        try{
            this.strokeColor=strokeColor;
            if(mPaint!=null){
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(this.strokeColor);
                mPaint.setStrokeWidth(strokeWidth);
            }
            invalidate();
        }catch (Exception e){
            Logger.error(e.getLocalizedMessage());
        }
    }


}
