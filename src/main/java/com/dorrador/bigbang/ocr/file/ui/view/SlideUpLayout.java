/*
 * A RelativeLayout that the user drags up and down by changing its top margin, and that snaps to
 * one of two stops when the finger lifts. After inflation it caches the screen height and measures
 * itself, so onMeasure can record the top bar's height as putAwayHeigh. getFinallyMinHeigh then
 * subtracts that height when it computes and caches the largest allowed top. onTouchEvent moves
 * the layout through setTopLocation and, on release, calls expand or collapse. These fix the final
 * margin, swap the arrow icon, report the gesture to VCodeTracker and push updates into the
 * attached SlideRecognitionResultFragment.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

import java.lang.reflect.Method;

import app.common.ui.ScreenUtils;
import app.fileops.VCodeTracker;

/**
 * 识别结果上滑布局
 */
public class SlideUpLayout extends RelativeLayout {

    // 自定义View的高度
    public int viewHeigh;
    /**
     * Filled from the default display metrics in onFinishInflate; together with viewHeigh it sets
     * the smallest allowed top, screenHeight - viewHeigh, which is 0 while viewHeigh equals
     * screenHeight.
     */
    public int screenHeight;
    //顶部布局
    public View topLayout;
    //上滑下滑控制键
    public ImageView ivShrink;
    //用于控制布局是否伸缩
    public boolean layoutIsShow = false;

    /**
     * Y of the finger at ACTION_DOWN in this view's coordinates; each ACTION_MOVE adds the offset
     * from it to the current top.
     */
    public float downY;
    // 按下时布局的top值
    public int downTop;
    public SlideUpListener slideUpListener;
    //收起后高度
    public int putAwayHeigh;
    public Context context;
    /**
     * Sliding is allowed while this is true; when it is false, onTouchEvent logs and returns false
     * without consuming the event.
     */
    public boolean noSliding = true;
    public Drawable shrinkDrawable;
    /**
     * Set once in onMeasure to the largest top plus the top bar's height; it stays 0 until the
     * first measure pass.
     */
    public int layoutAreaHeight = 0;
    /**
     * Cache for getFinallyMinHeigh; -1 means it has not been computed yet.
     */
    public int finallyMinHeigh = -1;

    public SlideUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        // The measure call at the end of this method runs onMeasure before layout, so putAwayHeigh
        // is known early; topLayout must exist, or the lookup of ivShrink throws.
        super.onFinishInflate();
        //获取子视图
        topLayout = findViewById(R.id.text_result_top_layout);
        ivShrink = topLayout.findViewById(R.id.iv_shrink);
        screenHeight = getScreenHeigh();
        viewHeigh = screenHeight;
        // 预先测量，以便获取顶部布局的高度
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first nonzero measured height is kept, so later measures with another top-bar
        // height don't change the collapsed size.
        if (putAwayHeigh == 0) {
            //获取布局的测量高度
            putAwayHeigh = topLayout.getMeasuredHeight();
        }
        // putAwayHeigh is assigned first because getFinallyMinHeigh subtracts it and caches the
        // result on its first call.
        if (layoutAreaHeight == 0) {
            layoutAreaHeight = getFinallyMinHeigh() + putAwayHeigh;
        }
    }

    /**
     * 声明缩放/伸缩的监听
     */
    public interface SlideUpListener {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Each gate returns false, so the event is not consumed and later events of the gesture
        // are not delivered here.
        if (!noSliding) {
            LogUtils.log(Log.INFO, "Swipe is prohibited in current mode");
            return false;
        }
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取按下时布局的top 值
                downTop = getTop();
                //按下Y坐标
                downY = event.getY();
                // Returning true here claims the gesture, so the MOVE and UP events reach this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                // When expanded, dragging up by more than putAwayHeigh collapses it; for example,
                // with a largest top of 1800 and putAwayHeigh 200, a release above 1600 collapses
                // and anything else expands again.
                if (layoutIsShow) {
                    //根据抬起时布局顶部的位置决定自动上滑或下滑
                    if (getTop() < getFinallyMinHeigh() - putAwayHeigh) {
                        collapse();
                        VCodeTracker.INSTANCE.reportClick("slide_up");
                    } else {
                        expand();
                        VCodeTracker.INSTANCE.reportClick("slide_down");
                    }
                } else {
                    // When collapsed, the layout expands only if it was dragged down more than
                    // putAwayHeigh from where the touch began; otherwise it snaps back.
                    if (getTop() > downTop + putAwayHeigh) {
                        expand();
                        VCodeTracker.INSTANCE.reportClick("slide_down");
                    } else {
                        collapse();
                        VCodeTracker.INSTANCE.reportClick("slide_up");
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                //随着手指的滑动，布局也相应上滑下滑
                float moveY = event.getY();
                //每次滑动的移动距离
                float dy = moveY - downY;
                //当前距离
                int currentHeigh = getTop();
                // Both branches clamp the new top to [screenHeight - viewHeigh,
                // getFinallyMinHeigh()] and skip the update when already at the stop in the drag's
                // direction.
                if (dy < 0) {
                    //向上滑动
                    if (currentHeigh > screenHeight - viewHeigh) {
                        // The cast truncates toward zero, so a move of less than one pixel leaves
                        // the top unchanged.
                        int fgY = (int) (currentHeigh + dy);
                        //限制在可滑动范围内
                        if (fgY <= screenHeight - viewHeigh) {
                            fgY = screenHeight - viewHeigh;
                        } else if (fgY >= getFinallyMinHeigh()) {
                            fgY = getFinallyMinHeigh();
                        }
                        setTopLocation(fgY);
                    }
                } else {
                    //向下滑动
                    if (currentHeigh < getFinallyMinHeigh()) {
                        int fgY = (int) (currentHeigh + dy);
                        //限制在可滑动范围内
                        if (fgY <= screenHeight - viewHeigh) {
                            fgY = screenHeight - viewHeigh;
                        } else if (fgY >= getFinallyMinHeigh()) {
                            fgY = getFinallyMinHeigh();
                        }
                        setTopLocation(fgY);
                    }
                }
                return true;
            // A cancelled gesture only clears the pressed state; the layout stays where the drag
            // left it, with no snap.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        return true;

    }

    /**
     * 展开
     */
    public void expand() {
        // Moves the top to the largest allowed value, the lower stop. The listener must be a
        // SlideRecognitionResultFragment, since the cast below throws for any other
        // SlideUpListener.
        layoutIsShow = true;
        setTopLocation(getFinallyMinHeigh());
        // 设置ImageView的图像为上箭头图像
        ivShrink.setImageDrawable(getResources().getDrawable(R.drawable.svg_ic_arrow_up));
        if (slideUpListener != null) {
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) slideUpListener;
            // An expand is counted once per pending flag, into the counter for result type 1 or 2;
            // the flag is then cleared even for other types, so later expands are not counted
            // until it is set again.
            if (fragment.resultType == 2) {
                if (fragment.slideCountPending) {
                    fragment.secondTypeExpandCount++;
                }
            } else if (fragment.resultType == 1 && fragment.slideCountPending) {
                fragment.firstTypeExpandCount++;
            }
            fragment.slideCountPending = false;
            if (fragment.slideCallback != null) {
                fragment.slideCallback.onLayoutExpand();
            }
            // The fragment redraws its expanded view and shows resultData again on each expand.
            fragment.refreshExpandedView();
            fragment.showResult(fragment.resultData, null);
        }
    }

    /**
     * 收起
     */
    public void collapse() {
        // With viewHeigh 0 the top becomes screenHeight minus 40% of it, in integer steps; for
        // 2400 that is 2400 - 240*4 = 1440. Otherwise it is screenHeight - viewHeigh, which is 0
        // in the default state.
        layoutIsShow = false;
        //滑动到仅可见范围内部分
        // setTopLocation时传入的是Y轴距离布局距离，也就是高度
        setTopLocation(screenHeight - (viewHeigh == 0 ? (screenHeight / 10 * 4) : viewHeigh));
        // 设置ImageView的图像为下箭头图像
        ivShrink.setImageDrawable(shrinkDrawable == null ? getResources().getDrawable(R.drawable.svg_ic_arrow_down) : shrinkDrawable);
        // The same cast rule as in expand applies; the fragment redraws the collapsed view from
        // collapsedData.
        if (slideUpListener != null) {
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) slideUpListener;
            if (fragment.slideCallback != null) {
                fragment.slideCallback.onLayoutCollapse();
            }
            fragment.refreshCollapsedView(fragment.collapsedData);
        }
    }

    /**
     * 设置距离顶部距离
     */
    public void setTopLocation(int y) {
        // The margin is set only when the parent gives RelativeLayout params; setMargins also
        // resets the left, right and bottom margins to 0.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).setMargins(0, y, 0, 0);
        }
        // Reassigning the params requests a new layout, so the new top margin takes effect.
        setLayoutParams(layoutParams);
    }

    public void setSlideUpListener(SlideUpListener slideUpListener) {
        this.slideUpListener = slideUpListener;
    }

    /**
     * Read once in onFinishInflate; context must give a WindowManager.
     */
    private int getScreenHeigh() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取当前手机型号
     */
    private String getVivoPhoneName() {
        // Stays null if the reflective call throws; if the property is unset, SystemProperties.get
        // returns the "" default passed in.
        String vivoBag = null;
        try {
            Class<?> vclass = Class.forName("android.os.SystemProperties");
            Method m = vclass.getMethod("get", String.class, String.class);
            vivoBag = (String) (m.invoke(vclass, "ro.vivo.product.model", ""));
        } catch (Exception e) {
            LogUtils.log(Log.INFO, "Failed to obtain phone model:" + e.getMessage());
        }
        return vivoBag;
    }

    /**
     * 获取点击伸缩布局底部为止的最小高度
     */
    private int getFinallyMinHeigh() {
        // The value is computed once and cached; a negative result is not cached, so it is
        // computed again on the next call.
        if (finallyMinHeigh < 0) {
            int finallyAreaHeight;
            //获取当前手机屏幕大小
            int[] screenSize = ScreenUtils.getScreenSize(context);
            //获取手机真实屏幕大小
            int[] realScreenSize = ScreenUtils.getRealScreenSize(context);
            // Each case starts from ScreenUtils.getScreenHeight() minus putAwayHeigh; for example,
            // 2400 - 200 - a 100-pixel navigation bar gives 2100 when the app height equals the
            // real screen height.
            if (screenSize[1] == realScreenSize[1]) {
                //无虚拟按键
                finallyAreaHeight = ScreenUtils.getScreenHeight() - putAwayHeigh - ScreenUtils.getNavigationBarHeight();
            } else if (screenSize[1] == realScreenSize[1] + ScreenUtils.getStatusBarHeight()) {
                //虚拟按键在底部
                finallyAreaHeight = ScreenUtils.getScreenHeight() - putAwayHeigh - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight();
            } else {
                String vivoPhoneName = getVivoPhoneName();
                // The second clause is true whenever the first is, so this branch runs exactly
                // when the model is null or empty; any other model reads the navigation setting.
                if (TextUtils.isEmpty(vivoPhoneName) && (vivoPhoneName == null || !vivoPhoneName.startsWith("PD1955"))) {
                    //未获取到vivo机型
                    finallyAreaHeight = ScreenUtils.getScreenHeight() - putAwayHeigh - (screenSize[1] - realScreenSize[1]);
                } else {
                    //判断当前底部是否为手势导航
                    int navigation = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
                    LogUtils.log(Log.INFO, "Current bottom navigation bar status:" + navigation);
                    // Values 1 and 2 subtract only the navigation bar; 0, which is also the
                    // default when the setting is missing, subtracts the status bar as well.
                    if (navigation == 2) {
                        finallyAreaHeight = ScreenUtils.getScreenHeight() - putAwayHeigh - ScreenUtils.getNavigationBarHeight();
                    }else if (navigation == 1){
                        finallyAreaHeight = ScreenUtils.getScreenHeight() - putAwayHeigh - ScreenUtils.getNavigationBarHeight();
                    } else {
                        //需要减掉底部栏高度与上部状态栏高度
                        finallyAreaHeight = ScreenUtils.getScreenHeight() - putAwayHeigh -
                                ScreenUtils.getNavigationBarHeight() - ScreenUtils.getStatusBarHeight();
                    }
                }
            }
            finallyMinHeigh = finallyAreaHeight;
        }
        return finallyMinHeigh;
    }

    public int getLayoutAreaHeight() {
        return layoutAreaHeight;
    }

    public boolean getLayoutIsShow() {
        return layoutIsShow;
    }

    public int getPutAwayHeigh() {
        return putAwayHeigh;
    }

    public int getViewHeigh() {
        return viewHeigh;
    }

    public void setNoSliding(boolean noSliding) {
        this.noSliding = noSliding;
    }

    // 设置向下图标的图像
    public void setIvShrinkDrawable(Drawable shrinkDrawable) {
        this.shrinkDrawable = shrinkDrawable;
    }
}
