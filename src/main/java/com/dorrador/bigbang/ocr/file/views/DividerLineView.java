/*
 * A draggable divider: a horizontal line through the view's vertical centre, broken by an outlined
 * rounded rectangle centred in the view. The rectangle's size, corner radius and colour come from
 * XML attributes, with dp-based defaults. onSizeChanged works out the rectangle bounds and line
 * height that onDraw then uses. On touch, the view keeps its parent from taking the gesture. It
 * reports each move's vertical offset from the down point to OnDividerViewMOveListener.
 */
package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.file.R;

public class DividerLineView extends View {

    /**
     * Each instance converts these defaults from dp to pixels once, when its fields are set up.
     */
    private final int defaultRrctangleWidth = DensityUtils.dp2px(47.00f);

    private final int defaultRectangleHeight = DensityUtils.dp2px(4.00f);

    private final int defaultRectangleRadIus = DensityUtils.dp2px(2.50f);

    /**
     * Opaque colour used for both paints when the view_color attribute is absent.
     */
    private final int defaultColor = 0xFF000FFF;

    private final int defaultLineStrokeWidth = DensityUtils.dp2px(1.0f);

    private final int defaultRectangleStrokeWidth = DensityUtils.dp2px(1.33f);

    /**
     * 矩形宽度
     */
    private float mRectangleWidth;

    /**
     * 矩形高度
     */
    private float mRectangleHeight;

    /**
     * 矩形半径
     */
    private float mRectangleRadius;
    /**
     * 画笔
     */
    private Paint mLinePaint, mRectanglePaint;
    /**
     * 画笔颜色
     */
    private int mColor;
    /**
     * 矩形绘制参数
     */
    private float mRectLeft, mRectTop, mRectRight, mRectBottom;
    /**
     * 线起点终点高度值
     */

    private float mLineStartHeight;

    private int mViewHeight;

    /**
     * The right end of the right-hand line segment.
     */
    private int mViewWidth;

    /**
     * The touch point recorded on ACTION_DOWN; only currentY feeds the callback.
     */
    private float currentX, currentY;

    private OnDividerViewMOveListener onDividerViewMOveListener;

    public DividerLineView(Context context) {
        this(context, null);
    }

    public DividerLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimension attributes come back already in pixels; recycle releases the TypedArray after
        // the four reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DividerLineView);
        mRectangleWidth = typedArray.getDimension(R.styleable.DividerLineView_rectangle_width, defaultRrctangleWidth);
        mRectangleHeight = typedArray.getDimension(R.styleable.DividerLineView_rectangle_height, defaultRectangleHeight);
        mRectangleRadius = typedArray.getDimension(R.styleable.DividerLineView_rectangle_radius, defaultRectangleRadIus);
        mColor = typedArray.getColor(R.styleable.DividerLineView_view_color, defaultColor);
        typedArray.recycle();
        initPaint();
    }

    /**
     * The line paint keeps the default style with a 1 dp stroke, which drawLine uses. The
     * rectangle paint draws only the outline, at 1.33 dp.
     */
    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setColor(mColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(defaultLineStrokeWidth);
        mRectanglePaint = new Paint();
        mRectanglePaint.setColor(mColor);
        mRectanglePaint.setAntiAlias(true);
        mRectanglePaint.setStyle(Paint.Style.STROKE);
        mRectanglePaint.setStrokeWidth(defaultRectangleStrokeWidth);
    }

    /**
     * Both line segments stop at the rectangle's edges, so no line crosses inside the outline.
     * Until onSizeChanged runs, all bounds are 0 and nothing visible is drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //绘制水平线
        //绘制左边线
        canvas.drawLine(0, mLineStartHeight, mRectLeft, mLineStartHeight, mLinePaint);
        //绘制中间矩形
        canvas.drawRoundRect(mRectLeft, mRectTop, mRectRight, mRectBottom, mRectangleRadius, mRectangleRadius, mRectanglePaint);
        //绘制右边线
        canvas.drawLine(mRectRight, mLineStartHeight, mViewWidth, mLineStartHeight, mLinePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        //确定矩形居中位置
        mRectLeft = (w - mRectangleWidth) / 2;
        // Example: a view 300 px wide with a 141 px rectangle gives left 79.5 and right 220.5. A
        // view narrower than the rectangle gives a negative left.
        mRectRight = mRectLeft + mRectangleWidth;
        mRectTop = (h - mRectangleHeight) / 2;
        mRectBottom = mRectTop + mRectangleHeight;
        // The line sits on the same centre as the rectangle; for example, a height of 48 px puts
        // it at 24 px.
        mLineStartHeight = (float) h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // On touch down, the parent is told not to intercept, so a scrolling parent cannot
            // take over the drag.
            case MotionEvent.ACTION_DOWN:
                //手指按下，记录触点坐标
                getParent().requestDisallowInterceptTouchEvent(true);
                currentX = event.getX();
                currentY = event.getY();
                break;
            // The offset is measured from the down point, not from the previous move, so it grows
            // over the whole drag. currentY is not updated on moves.
            case MotionEvent.ACTION_MOVE:
                //手指移动，回调纵向偏移量
                float dX = event.getX();
                float dY = event.getY();

                if (onDividerViewMOveListener != null) {
                    onDividerViewMOveListener.changeLayout(dY - currentY);
                }
                break;
        }
        // Returning true for every action keeps the view receiving the rest of the gesture.
        return true;
    }

    public void setOnDividerViewMOveListener(OnDividerViewMOveListener onDividerViewMOveListener) {
        this.onDividerViewMOveListener = onDividerViewMOveListener;
    }

    public interface OnDividerViewMOveListener {
        /**
         * y is in pixels and is positive when the finger has moved down since touch down.
         */
        void changeLayout(float y);
    }
}
