package app.ocr.module.base.file.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * The result pager turned to another page: the edits of the page left are kept, and the page
 * index, arrows and host follow.
 */
public final class PageScrollListener implements ViewPager.OnPageChangeListener {
    public final SlideRecognitionResultFragment fragment;

    public PageScrollListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.saveEditedPage();
        fragment.currentPosition = position;
        fragment.updateIndexView();
        if (fragment.pageListener != null) {
            fragment.pageListener.onFlipTo(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
