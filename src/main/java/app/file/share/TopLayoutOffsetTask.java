/*
 * Sets the slide-up text layout's top location to the layout area height minus the height of the
 * top layout.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.view.FixedSlideUpLayout;

import app.common.ui.DensityUtils;

public final class TopLayoutOffsetTask implements Runnable {

    public final SlideRecognitionResultFragment fragment;

    public TopLayoutOffsetTask(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Example: with an area height of 1800 px, a measured height of 150 gives 1650. A measured
        // height of 0 gives 1800 minus 56 dp converted to pixels.
        int measuredHeight = fragment.mTopLayout.getMeasuredHeight();
        FixedSlideUpLayout slideUpLayout = fragment.mTextSlidUpLayout;
        // 顶部布局尚未测量时使用 56dp 作为默认高度
        slideUpLayout.setTopLocation(measuredHeight > 0 ? slideUpLayout.getLayoutAreaHeight() - measuredHeight
                : slideUpLayout.getLayoutAreaHeight() - DensityUtils.dp2px(56.0F));
    }
}
