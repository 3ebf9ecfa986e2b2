package com.dorrador.bigbang.ocr.main.ui.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils

/**
 * Even gaps between the cells of the feedback picture grid: every column gives up the same width,
 * so the outer cells are as wide as the inner ones. Call refresh after changing spanCount.
 */
class FeedbackRvDividerItem(context: Context, var spanCount: Int) : RecyclerView.ItemDecoration() {
    private val space = DensityUtils.dp2px(8f)
    private var perColumn = space * (spanCount - 1) / spanCount

    fun refresh() {
        perColumn = space * (spanCount - 1) / spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            return
        }
        val column = position % spanCount
        val left = column * space / spanCount
        outRect.set(left, 0, perColumn - left, space)
    }
}
