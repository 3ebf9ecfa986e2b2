/*
 * Sizes grid cells by item view type out of a total of 30. Type 20 gets 6 spans on large screens
 * and 10 otherwise, type 31 gets 10 or 15, and every other type takes all 30.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import app.file.ui.adapter.listener.MainFileAdapterHelper

class FileSpanSizeLookup(
    private val fragment: BaseFileMainFragment<*>,
    private val helper: MainFileAdapterHelper
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val type = helper.concatAdapter.getItemViewType(position)
        val isLarge = fragment.isLargeScreen()
        return when (type) {
            20 -> {
                30 / if (isLarge) 5 else 3
            }

            31 -> {
                30 / if (isLarge) 3 else 2
            }

            else -> {
                30
            }
        }
    }
}
