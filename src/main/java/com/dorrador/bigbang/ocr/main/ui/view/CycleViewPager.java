/*
 * Pager that loops through its pages by padding the supplied adapter with one extra position at
 * each end, then jumping without animation off a padded end once scrolling settles there.
 * LoopPagerAdapter supplies the padded count and maps positions back to the wrapped adapter.
 * CyclePageChangeListener records the selected position, reports it reduced to a
 * SelectedPictureListener, and forwards each event to an optional delegate. That listener reads
 * the pager's adapter, so an adapter must be set before page events arrive.
 */
package com.dorrador.bigbang.ocr.main.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CycleViewPager extends ViewPager {
    /**
     * Read on each page selection; null means no index is reported.
     */
    public SelectedPictureListener pictureListener;

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(new LoopPagerAdapter(adapter));
        // Passing null still installs a CyclePageChangeListener, so the wrap-around jump works
        // even when the caller registers no listener.
        setOnPageChangeListener(null);
        throw null;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Every listener, null included, is wrapped, so the wrap-around handling runs ahead of the
        // caller's selection and scroll-state callbacks.
        super.setOnPageChangeListener(new CyclePageChangeListener(listener));
    }

    public void setSelecterPictureListener(SelectedPictureListener pictureListener) {
        this.pictureListener = pictureListener;
    }

    protected CycleViewPager() {
        super(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                throw null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                throw null;
            case MotionEvent.ACTION_MOVE:
                throw null;
            default:
                // Actions other than down, up, cancel and move fall through to the standard
                // ViewPager handling.
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Gives the wrapped adapter one extra position at each end. Item creation reduces the position
     * modulo the wrapped count, while destruction and view matching pass straight through.
     */
    public class LoopPagerAdapter extends PagerAdapter {

        public PagerAdapter adapter;

        public LoopPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // With 3 wrapped pages the pager sees 5 positions, 0 to 4.
            return adapter.getCount() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With 3 wrapped pages, positions 0 to 4 create wrapped items 0, 1, 2, 0 and 1. An
            // empty wrapped adapter makes the modulo throw ArithmeticException.
            return adapter.instantiateItem(container, position % adapter.getCount());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }

    public class CyclePageChangeListener implements OnPageChangeListener {

        public OnPageChangeListener delegate;
        /**
         * Last selected pager position, checked when scrolling goes idle to decide whether to jump
         * off a padded end.
         */
        public int currentPage;

        public CyclePageChangeListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (null != pictureListener) {
                // Listeners get the position reduced modulo the wrapped page count, not the padded
                // pager position.
                pictureListener.onPictureSelected(position % (getAdapter().getCount() - 2));
            }
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Acting only on idle means the jump happens after a swipe has finished. With 5 padded
            // positions, settling on 4 jumps to 1 and settling on 0 jumps to 3, and any other
            // position is set to itself again; passing false skips the animation.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (currentPage == getAdapter().getCount() - 1) {
                    currentPage = 1;
                }else if (currentPage == 0) {
                    currentPage = getAdapter().getCount() - 2;
                }
                setCurrentItem(currentPage, false);
            }
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }
    /**
     * Receives the selected pager position reduced modulo the wrapped page count, so position 4
     * with 3 wrapped pages gives 1.
     */
    public interface SelectedPictureListener {
        void onPictureSelected(int index);
    }
}
