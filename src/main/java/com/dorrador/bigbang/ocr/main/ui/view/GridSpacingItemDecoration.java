package com.dorrador.bigbang.ocr.main.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 0;
        int spacing = 0;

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
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

    }
}
