package com.dorrador.bigbang.ocr.file.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils

/**
 * Spacing of the file list: every item gets a margin on each side, wider on an unfolded (large)
 * screen. [unfold] is changed in place when the screen folds or unfolds.
 */
class MainFileItemDecoration(var unfold: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = DensityUtils.dp2px(if (unfold) 8f else 4f)
        outRect.set(half, 0, half, 0)
    }
}
