/*
 * A horizontal LinearLayoutManager whose scrolling can be switched off through scrollEnabled, and
 * whose smooth scrolls use a scroller that aims at the middle of the target view. That scroller is
 * created on the first smoothScrollToPosition call and then reused, with only its target position
 * reset each time.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.support.shared.helper.ArithmeticHelper;

public class CustomHorizontalLayoutManager extends LinearLayoutManager {

    /**
     * When false, canScrollHorizontally reports false, so the RecyclerView refuses horizontal
     * drags and flings.
     */
    public boolean scrollEnabled = true;

    public RecyclerView.SmoothScroller smoothScroller;

    public CustomHorizontalLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (smoothScroller == null) {
            smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The view's centre is subtracted from the helper's result, e.g. a view spanning
            // 700..900 contributes 800. snapPreference is ignored, so every target is aligned the
            // same way.
            return ArithmeticHelper.divideDifferenceAdd(boxEnd, boxStart, 2, boxStart) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
