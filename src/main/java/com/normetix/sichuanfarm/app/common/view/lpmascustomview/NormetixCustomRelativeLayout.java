/*
 * Rounded, optionally bordered RelativeLayout set up from XML attributes. initView reads the
 * attributes once and turns the corner values into an eight-value radii array. It then installs a
 * background from DrawableUtil.getSelector, built from the normal color, the selected color and a
 * transparent disabled color. onDraw strokes a border over the content when a stroke width was
 * given. The public setters rewrite the radii, the colors or the shared mPaint and then call
 * invalidate.
 */
package com.normetix.sichuanfarm.app.common.view.lpmascustomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import log.util.Logger;

public class NormetixCustomRelativeLayout extends RelativeLayout {
    private int cornerRadius;//统一弧度
    private int backgroundColor;//背景色
    private int selectedBackgroundColor;//选择状态背景色
    private float strokeWidth;// 边框宽度
    private int strokeColor;//边框颜色
    private float[] radii;/*RECTS中的八个值,其中前两个表示左上角的x,y偏移量,接下来以此表示右上
    角,右下角和左下角的偏移量*/

    private final int defaultRadiusDP = 0;
    /**
     * Computed during field initialization from the application held by AppManager, so the app
     * component must already exist whenever an instance is constructed.
     */
    private final int defaultRadius = UIUtil.dip2pixel(AppManager.getAppComponent().getApplication(),defaultRadiusDP);
    private int bottomLeftRadius = defaultRadius;//左下角弧度
    private int bottomRightRadius = defaultRadius;//右下角弧度
    private int topRightRadius = defaultRadius;//右上角弧度
    private int topLeftRadius = defaultRadius;//左上角弧度
    private Paint mPaint = new Paint();//边框画笔
    /**
     * Reused by every onDraw pass, so drawing allocates no new rectangle.
     */
    private RectF mRectF = new RectF();

    public NormetixCustomRelativeLayout(Context context) {
        this(context, null);
    }

    public NormetixCustomRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormetixCustomRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // Attributes are read only here; later changes arrive solely through the public setters.
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NormetixCustomRelativeLayout);
        //初始化radius
        cornerRadius = mTypedArray.getDimensionPixelSize(R.styleable.NormetixCustomRelativeLayout_roundCornerRadius,0);
        //初始化颜色
        backgroundColor = mTypedArray.getColor(R.styleable.NormetixCustomRelativeLayout_backgroundColor, getResources().getColor(R.color.transparent_default));
        //初始化selector颜色
        selectedBackgroundColor = mTypedArray.getColor(R.styleable.NormetixCustomRelativeLayout_selectedBackgroundColor,getResources().getColor(R.color.transparent_default));
        //初始化边框
        strokeWidth = mTypedArray.getDimensionPixelSize(R.styleable.NormetixCustomRelativeLayout_strokeLineWidth, 0);
        //初始化边框颜色
        strokeColor = mTypedArray.getColor(R.styleable.NormetixCustomRelativeLayout_strokeLineColor, getResources().getColor(R.color.transparent_default));
        // A positive uniform radius wins. For example, a roundCornerRadius of 12px yields eight
        // 12f values, the per-corner attributes are never read, and the corner fields keep
        // defaultRadius.
        if(cornerRadius > 0){//如果统一设置了弧度，那么就不再设置单个弧度
            float corner = cornerRadius;
            radii = new float[]{corner,corner,corner,corner,corner,corner,corner,corner};
        }else{//如果没有设置了统一弧度，则需要分别设置四个角
            //初始化圆角半径
            bottomLeftRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomRelativeLayout_bottomLeftRadius,0));
            bottomRightRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomRelativeLayout_bottomRightRadius,0));
            topRightRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomRelativeLayout_topRightRadius,0));
            topLeftRadius = UIUtil.dip2pixel(context,mTypedArray.getInt(R.styleable.NormetixCustomRelativeLayout_topLeftRadius,0));
            // Each corner appears twice (x and y radius), in the order top-left, top-right,
            // bottom-right, bottom-left.
            radii = new float[]{topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius};
        }
        //获取到TypedArray的值之后必须要回收
        mTypedArray.recycle();
        //如果有边框的情况下 需要去画边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(strokeColor);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        // The third selector color is fixed to Color.TRANSPARENT here.
        setBackground(DrawableUtil.getSelector(backgroundColor,selectedBackgroundColor,Color.TRANSPARENT,cornerRadius,radii));
        // ViewGroups skip onDraw by default; without this call the border would never be painted.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0) {
            // 调整 RectF
            mRectF.left = mRectF.top = (strokeWidth * 0.5f);
            mRectF.right = (getMeasuredWidth() - (strokeWidth * 0.5f));
            mRectF.bottom = (getMeasuredHeight() - (strokeWidth * 0.5f));
            // Both border radii come from cornerRadius alone, so per-corner radii shape only the
            // background, not this outline.
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }
    }

    /**
     * The parameters run top-left, top-right, bottom-left, bottom-right, while the radii array
     * stores bottom-right before bottom-left.
     */
    public void setNormalCornerRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        try {
            this.bottomLeftRadius = UIUtil.dip2pixel(getContext(),bottomLeftRadius);
            this.bottomRightRadius = UIUtil.dip2pixel(getContext(),bottomRightRadius);
            this.topRightRadius = UIUtil.dip2pixel(getContext(),topRightRadius);
            this.topLeftRadius = UIUtil.dip2pixel(getContext(),topLeftRadius);
            this.radii = new float[]{this.topLeftRadius,this.topLeftRadius,this.topRightRadius,this.topRightRadius,this.bottomRightRadius,this.bottomRightRadius,this.bottomLeftRadius,this.bottomLeftRadius};
            if(null != mPaint){
                // Passes 0 instead of cornerRadius alongside the new array; the cornerRadius field
                // is untouched and still drives the border.
                setBackground(DrawableUtil.getSelector(backgroundColor,selectedBackgroundColor,Color.TRANSPARENT,0,radii));
            }
            invalidate();
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Only the color changes and the XML stroke width is kept, so with no strokeLineWidth set no
     * border appears after this call.
     */
    public void setStrokeColor(int strokeColor) {
        try {
            this.strokeColor = strokeColor;
            if(null != mPaint){
                //如果有边框的情况下 需要去画边框
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(this.strokeColor);
                mPaint.setStrokeWidth(strokeWidth);
            }
            invalidate();
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
    }
}
