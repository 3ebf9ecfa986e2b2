/*
 * Spaces fixed-width grid items by sharing a row's leftover width across its gaps and using the
 * same gap below each row; when disabled, every offset is zero.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FixedItemWidthDecoration(
    context: Context,
    private var itemWidth: Int,
    @JvmField var spanCount: Int,
    @JvmField var enabled: Boolean
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (!enabled) {
            outRect[0, 0, 0] = 0
            return
        }
        val pos = parent.getChildAdapterPosition(view)
        val itemCount =
            if (parent.adapter == null) 0 else parent.adapter!!.itemCount
        val column = pos % spanCount
        val parentScreenWidth = parent.width
        // Unbound views or an empty adapter keep the zero offsets set by super.
        if (pos < 0 || itemCount <= 0) {
            return
        }
        // Space left between fixed-width items, shared across the gaps of a row
        val itemSpace =
            if (spanCount > 1) (parentScreenWidth - itemWidth * spanCount) / (spanCount - 1) else 0
        // For example, width 1000, itemWidth 300 and spanCount 3 give itemSpace 50. Column 0 gets
        // left 0 and right 34, column 1 gets 16 and 17, and column 2 gets 33 and 0, so each gap
        // totals 50.
        outRect.left = itemSpace * column / spanCount
        outRect.right = itemSpace - itemSpace * (column + 1) / spanCount
        outRect.top = 0
        outRect.bottom = itemSpace
    }

}
