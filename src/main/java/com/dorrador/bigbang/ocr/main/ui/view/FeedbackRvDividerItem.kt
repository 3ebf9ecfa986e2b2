package com.dorrador.bigbang.ocr.main.ui.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of the feedback picture grid of spanCount columns; refresh() lays
 * the grid out again after spanCount changes.
 */
class FeedbackRvDividerItem(context: Context, var spanCount: Int) : RecyclerView.ItemDecoration() {
    private val space = (8 * context.resources.displayMetrics.density).toInt()
    private var recyclerView: RecyclerView? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        recyclerView = parent
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) {
            outRect.top = space
        }
    }

    fun refresh() {
        recyclerView?.invalidateItemDecorations()
    }
}
