package com.dorrador.bigbang.ocr.file.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;

/**
 * Gaps between the page previews of the share sheet: 8dp under each page and, with two columns,
 * between the columns.
 */
public class SharePreviewDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int columns;
    private final int gap = DensityUtils.dp2px(8f);

    public SharePreviewDividerItemDecoration(int columns) {
        this.columns = Math.max(1, columns);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position < 0 ? 0 : position % columns;
        outRect.set(column == 0 ? 0 : gap / 2, 0, column == columns - 1 ? 0 : gap / 2, gap);
    }
}
