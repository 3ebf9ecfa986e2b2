/*
 * A RelativeLayout panel placed vertically by its top margin, moving between two stops taken from
 * the screen content height. minHeightTop sits at half the height and maxHeightTop at 12% of it.
 * The stops are filled lazily by onMeasure and the getters while they are zero, and refreshLayout
 * recomputes them outright. collapseLayout moves the panel to maxHeightTop and swaps the shrink
 * icon. It then notifies the registered listener, which it treats as a
 * SlideRecognitionResultFragment, and may schedule a crop tip on that fragment's bottom bar.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.storage.MmkvStore;
import app.file.share.ShowAdjustTipTask;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

public class FixedSlideUpLayout extends RelativeLayout {


    public Context context;
    public View topLayout;
    public ImageView shrinkIcon;
    /**
     * Top positions in pixels, where zero means not yet computed. With a content height of 2000,
     * minHeightTop is 1000 and maxHeightTop is 240.
     */
    public int minHeightTop;
    public int maxHeightTop;
    public int layoutAreaHeight;

    /**
     * Chooses between the close icon and the down-arrow icon when collapsing.
     */
    public boolean isTranslation;


    /**
     * Decides which stop refreshLayout applies. collapseLayout sets it to false.
     */
    public boolean expanded = false;


    /**
     * No methods. collapseLayout casts the registered listener to SlideRecognitionResultFragment,
     * so any other implementation throws ClassCastException there.
     */
    public interface SlideUpListener { }

    public SlideUpListener slideUpListener;

    public FixedSlideUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * Unlike the getters, this always rereads the content height and overwrites both stops, then
     * reapplies the stop that matches expanded.
     */
    public void refreshLayout(){
        layoutAreaHeight = ScreenUtils.getContentHeight(context);
        minHeightTop = (int) (layoutAreaHeight - layoutAreaHeight * 0.5f);
        maxHeightTop = (int) (layoutAreaHeight - layoutAreaHeight * 0.88f);

        setTopLocation(expanded ? minHeightTop : maxHeightTop);
    }

    public void collapseLayout() {
        expanded = false;
        // shrinkIcon is bound in onFinishInflate, so this method needs inflation to have finished.
        setTopLocation(maxHeightTop);

        shrinkIcon.setImageDrawable(ContextCompat.getDrawable(context, isTranslation ? R.drawable.svg_shink_close_btn : R.drawable.svg_shink_arrow_down_btn));
        if (null != slideUpListener) {
            SlideRecognitionResultFragment fragment = (SlideRecognitionResultFragment) slideUpListener;
            if (fragment.pageListener != null) {
                fragment.pageListener.onSlideCollapsed();
            }
            // The fragment's sliding flag lets this block run only the first time per fragment,
            // until the fragment clears the flag. The tip is scheduled only while the stored
            // preference, which defaults to true, is still true.
            if (!fragment.sliding) {
                fragment.sliding = true;
                if (MmkvStore.instance.getBoolean("recognition_edit_need_show_crop_tips", true)) {
                    DensityUtils.postOnLayout(
                            fragment.currentBottomBar,
                            new ShowAdjustTipTask(fragment));
                }
            }
        }
    }

    public int getCurrentTop() {
        return this.getTop();
    }

    /**
     * The lazy getters fill a zero field and reuse it afterwards, so a later change in content
     * height shows only after refreshLayout.
     */
    public int getLayoutAreaHeight() {
        if (layoutAreaHeight == 0) {
            layoutAreaHeight = ScreenUtils.getContentHeight(context);
        }

        return layoutAreaHeight;
    }

    public int getMaxHeightTop() {
        if (maxHeightTop == 0) {
            maxHeightTop = (int) (getLayoutAreaHeight() - getLayoutAreaHeight() * 0.88f);
        }
        return maxHeightTop;
    }

    /**
     * Returns half the content height, the same value as minHeightTop up to float rounding.
     */
    public int getMinHeight() {
        return (int) (getLayoutAreaHeight() * 0.5f);
    }

    public int getMinHeightTop() {
        if (minHeightTop == 0) {
            minHeightTop = (int) (getLayoutAreaHeight() - getLayoutAreaHeight() * 0.5f);
        }
        return minHeightTop;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topLayout = findViewById(R.id.text_result_top_layout);
        shrinkIcon = topLayout.findViewById(R.id.iv_shrink);
        if (layoutAreaHeight == 0) {
            layoutAreaHeight = ScreenUtils.getContentHeight(context);
        }

        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If layoutAreaHeight is still zero, the stops stay zero and are retried on the next
        // measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (minHeightTop == 0) {
            minHeightTop = (int) (layoutAreaHeight - layoutAreaHeight * 0.5f);
        }
        if (maxHeightTop == 0) {
            maxHeightTop = (int) (layoutAreaHeight - layoutAreaHeight * 0.88f);
        }
    }

    public void setIsTranslation(boolean isTranslation) {
        this.isTranslation = isTranslation;
    }

    public void setSlideUpListener(SlideUpListener listener) {
        slideUpListener = listener;
    }

    public void setNoSliding(boolean noSliding) { }

    /**
     * LayoutParams here means RelativeLayout.LayoutParams, so the margin is set only when the
     * parent is a RelativeLayout, and the left, right and bottom margins are reset to zero. The
     * params are reapplied in every case to request a new layout.
     */
    public void setTopLocation(int top) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).setMargins(0, top, 0, 0);
        }

        setLayoutParams(layoutParams);
    }
}
