package com.dorrador.bigbang.ocr.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;
    public boolean includeTopAndBottom;
    public int rowSpacing;

    /**
     * spacing is in pixels; orientation and includeEdge are kept for the callers that read them.
     */
    public GridSpacingItemDecoration(Context context, int orientation, int spanCount, int spacing, boolean includeEdge) {
        this.orientation = orientation;
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * When include is true, every item also gets rowSpacing pixels below it, so rows are apart.
     */
    public void setIncludeTopAndBottom(boolean include, int rowSpacing) {
        this.includeTopAndBottom = include;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // getChildAdapterPosition gives -1 for a view that is being removed, so top is set only
        // for positions of 0 or more.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount;
        // Every column gets the same total inset. With spanCount 3 and spacing 30, left/right are
        // 0/20, 10/10 and 20/0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= 0) {
            outRect.top = 0;
        }
        if (includeTopAndBottom) {
            outRect.bottom = rowSpacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

    }
}
