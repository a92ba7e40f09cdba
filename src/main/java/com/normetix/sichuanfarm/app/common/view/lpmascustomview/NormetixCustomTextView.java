/*
 * Rounded, optionally bordered text view with three background states: normal, selected and
 * disabled. The constructor reads the XML attributes and builds the eight-value radii array. It
 * then installs a DrawableUtil.getSelector background from those three colors. onDraw strokes a
 * border inset by half the stroke width whenever that width is positive. Each setter overwrites
 * one field, then rebuilds the background or reconfigures mPaint, and finally calls invalidate, so
 * the fields are the single source for both background and border.
 */
package com.normetix.sichuanfarm.app.common.view.lpmascustomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import log.util.Logger;

/**
 * Same scheme as NormetixCustomRelativeLayout, with a disabled background color as the third selector
 * color.
 */
public class NormetixCustomTextView extends androidx.appcompat.widget.AppCompatTextView {
    private int cornerRadius;//统一弧度
    private int backgroundColor;//背景色
    private int selectedBackgroundColor;//选择状态背景色
    private int disabledBackgroundColor;//不可选择状态背景色

    private float strokeWidth;// 边框宽度
    private int strokeColor;//边框颜色
    private float[] radii;/*RECTS中的八个值,其中前两个表示左上角的x,y偏移量,接下来以此表示右上
    角,右下角和左下角的偏移量*/

    private final int defaultRadiusDP = 0;
    /**
     * Evaluated at construction from AppManager's application, so the app component must be ready
     * before any instance is inflated.
     */
    private final int defaultRadius = UIUtil.dip2pixel(AppManager.getAppComponent().getApplication(),defaultRadiusDP);
    private int bottomLeftRadius = defaultRadius;//左下角弧度
    private int bottomRightRadius = defaultRadius;//右下角弧度
    private int topRightRadius = defaultRadius;//右上角弧度
    private int topLeftRadius = defaultRadius;//左上角弧度
    private Paint mPaint = new Paint();//边框画笔
    private RectF mRectF = new RectF();

    public NormetixCustomTextView(Context context) {
        this(context, null);
    }

    public NormetixCustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormetixCustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every styled value is taken before the recycle below, since a recycled TypedArray must
        // not be read again.
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NormetixCustomTextView);
        //初始化radius
        cornerRadius = mTypedArray.getDimensionPixelSize(R.styleable.NormetixCustomTextView_roundCornerRadius,0);
        //初始化颜色
        backgroundColor = mTypedArray.getColor(R.styleable.NormetixCustomTextView_backgroundColor, getResources().getColor(R.color.transparent_default));
        //初始化selector颜色
        selectedBackgroundColor = mTypedArray.getColor(R.styleable.NormetixCustomTextView_selectedBackgroundColor,getResources().getColor(R.color.transparent_default));
        //初始化Disabled颜色
        disabledBackgroundColor = mTypedArray.getColor(R.styleable.NormetixCustomTextView_colorDisabled, getResources().getColor(R.color.transparent_default));
        //初始化边框
        strokeWidth = mTypedArray.getDimensionPixelSize(R.styleable.NormetixCustomTextView_strokeLineWidth, 0);
        //初始化边框颜色
        strokeColor = mTypedArray.getColor(R.styleable.NormetixCustomTextView_strokeLineColor, getResources().getColor(R.color.transparent_default));
        // With roundCornerRadius of 8px, all eight radii become 8f and the four per-corner
        // attributes are ignored.
        if(cornerRadius > 0){//如果统一设置了弧度，那么就不再设置单个弧度
            float corner = cornerRadius;
            radii = new float[]{corner,corner,corner,corner,corner,corner,corner,corner};
        }else{//如果没有设置了统一弧度，则需要分别设置四个角
            //初始化圆角半径
            bottomLeftRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomTextView_bottomLeftRadius,0));
            bottomRightRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomTextView_bottomRightRadius,0));
            topRightRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomTextView_topRightRadius,0));
            topLeftRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomTextView_topLeftRadius,0));
            // Pairs of x and y radii, clockwise from top-left: top-left, top-right, bottom-right,
            // bottom-left.
            radii = new float[]{topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius};
        }
        //获取到TypedArray的值之后必须要回收
        mTypedArray.recycle();
        //如果有边框的情况下 需要去画边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        // Unlike the layout, this passes its own disabled color. No setWillNotDraw call appears,
        // since a plain view is not flagged to skip onDraw.
        setBackground(DrawableUtil.getSelector(backgroundColor,selectedBackgroundColor,disabledBackgroundColor,cornerRadius,radii));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            // 调整 RectF
            mRectF.left = mRectF.top = (strokeWidth * 0.5f);
            mRectF.right = (getMeasuredWidth() - (strokeWidth * 0.5f));
            mRectF.bottom = (getMeasuredHeight() - (strokeWidth * 0.5f));
            // The border always uses the uniform cornerRadius, even when per-corner radii shaped
            // the background.
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }
    }

    public void setNormalBackgroundColor(int backgroundColor) {
        try {
            this.backgroundColor = backgroundColor;
            if(null != mPaint){
                // The new color goes straight into the selector together with the current selected
                // and disabled colors, radius and radii.
                setBackground(DrawableUtil.getSelector(backgroundColor,selectedBackgroundColor,disabledBackgroundColor,cornerRadius,radii));
            }
            invalidate();
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
    }

    public void setNormalRadius(int cornerRadius) {
        try {
            // Stored as given, with no dip2pixel step, so it is taken as pixels. The radii array
            // is not rebuilt, but the next onDraw uses the new value for the border.
            this.cornerRadius = cornerRadius;
            if(null != mPaint){
                setBackground(DrawableUtil.getSelector(backgroundColor,selectedBackgroundColor,disabledBackgroundColor,cornerRadius,radii));
            }
            invalidate();
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
    }

    public void setStrokeColor(int strokeColor) {
        try {
            // The stroke width is not changed here, so a view inflated without strokeLineWidth
            // still draws no border.
            this.strokeColor = strokeColor;
            if(null != mPaint){
                //如果有边框的情况下 需要去画边框
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(this.strokeColor);
                mPaint.setStrokeWidth(strokeWidth);
            }
            invalidate();
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and the view keeps whatever state was set
            // before the failure.
            Logger.error(e.getLocalizedMessage());
        }
    }
}
