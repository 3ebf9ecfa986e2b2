package com.dorrador.bigbang.ocr.file.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that reaches its target in about the same time whatever the distance: every
 * scroll step takes [durationMs] at most, and the target lands at the top of the list.
 */
class FixedTimeSmoothScroller(context: Context, private val durationMs: Int) :
    LinearSmoothScroller(context) {

    override fun calculateTimeForScrolling(dx: Int): Int {
        return minOf(durationMs, super.calculateTimeForScrolling(dx))
    }

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
