/*
 * Turns RecyclerView scrolling into page-selection events. After each scroll step it asks the snap
 * helper which item view is snapped, and reports that item's position once each time the position
 * changes.
 */
package com.dorrador.bigbang.ocr.file.ui.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RvViewPageChangeListener extends RecyclerView.OnScrollListener {
    public PageSelectedListener pageListener;
    public SnapHelper snapHelper;
    /**
     * Starts at -1, so the first scroll step always reports, even for position 0.
     */
    public int lastPosition = -1;

    public RvViewPageChangeListener(SnapHelper snapHelper, PageSelectedListener listener) {
        this.snapHelper = snapHelper;
        this.pageListener = listener;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View view = snapHelper.findSnapView(manager);
        // With no snapped view, position 0 is reported.
        int pos = (view != null) ? manager.getPosition(view) : 0;
        if (null != pageListener && lastPosition != pos) {
            lastPosition = pos;
            pageListener.onPageSelected(pos);
        }
    }

    // 页码选中接口
    public interface PageSelectedListener {
        public void onPageSelected(int position);
    }
}
