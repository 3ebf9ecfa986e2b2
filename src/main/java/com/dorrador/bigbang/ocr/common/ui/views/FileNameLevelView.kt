/*
 * Shows a list of Directory entries in a horizontal RecyclerView backed by FileNameLevelAdapter.
 * updateList swaps in a new list and rebinds every row. A scroll listener shows or hides a
 * gradient view by scroll direction and position. The listener is registered in init,
 * re-registered on attach and removed on detach.
 */
package com.dorrador.bigbang.ocr.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrador.bigbang.ocr.common.lib.R

class FileNameLevelView( context: Context, attrs: AttributeSet?) :
    RelativeLayout(
        context,
        attrs
    ) {
    private val adapter = FileNameLevelAdapter()
    /**
     * Reads the adapter's list directly, so it returns whatever updateList last set.
     */
    val fileNameLevelList: List<Directory>?
        get() = adapter.directories

    private var scrollListener: CustomScrollListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.layout_file_name_level_container,
            this
        )
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        scrollListener = CustomScrollListener()
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            scrollListener!!
        )
    }

    fun updateList(list: List<Directory>) {
        adapter.directories = list
        // Rebinds all rows with no diffing, so every update redraws the whole strip.
        adapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (scrollListener != null) {
            val recyclerView: RecyclerView? = findViewById(R.id.recyclerView)
            // Removing first keeps the listener from being registered twice, since init already
            // added it and attach can happen more than once.
            recyclerView?.removeOnScrollListener(scrollListener!!)
            recyclerView?.addOnScrollListener(scrollListener!!)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (scrollListener != null) {
            val recyclerView: RecyclerView? = findViewById(R.id.recyclerView)
            // Dropped while off-window; onAttachedToWindow adds it back.
            recyclerView?.removeOnScrollListener(scrollListener!!)
         }
    }

    inner class CustomScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager =
                recyclerView.layoutManager as LinearLayoutManager
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            // A rightward scroll (dx > 0) always shows the gradient. Otherwise the gradient goes
            // INVISIBLE, keeping its space, while the first visible position is 1 or less
            // (including -1 with no rows), e.g. after scrolling back to the start.
            if (dx > 0) {
                val viewGradient: LinearLayout =
                    findViewById(R.id.viewGradient)
                viewGradient.visibility = View.VISIBLE
            } else {
                val viewGradient: LinearLayout =
                    findViewById(R.id.viewGradient)
                viewGradient.visibility =
                    if (firstPosition <= 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
