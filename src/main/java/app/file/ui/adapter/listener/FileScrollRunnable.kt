/*
 * Scrolls the adapter's RecyclerView to a fixed position only when that item is not laid out, is
 * hidden, or its bottom edge sits in the last 100dp of the screen height; with no RecyclerView
 * attached it does nothing.
 */
package app.file.ui.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.common.ui.ScreenUtils
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFileAdapter
import com.dorrador.bigbang.ocr.file.ui.view.FixedTimeSmoothScroller

class FileScrollRunnable(
    private val adapter: MainFileAdapter,
    private val position: Int
) : Runnable {

    override fun run() {
        adapter.recyclerView?.let { recyclerView ->
            val view: View? =
                recyclerView.layoutManager?.findViewByPosition(position)
            var needScroll = false
            if (view != null && view.visibility == View.VISIBLE) {
                val loc = IntArray(2)
                view.getLocationOnScreen(loc)
                // Compares the item's bottom in screen coordinates with screen height minus 100dp:
                // on a 2000px screen where 100dp is 300px, a bottom at 1800px passes 1700 and
                // scrolls.
                if (loc[1] + view.height > ScreenUtils.getScreenSize(recyclerView.context)[1] - DensityUtils.dp2px(
                        100f
                    )
                ) {
                    needScroll = true
                }
            } else {
                // A null view means the item is not laid out, so it must be scrolled in.
                needScroll = true
            }
            if (needScroll) {
                val scroller: RecyclerView.SmoothScroller =
                    FixedTimeSmoothScroller(recyclerView.context, 100)
                scroller.targetPosition = position
                recyclerView.layoutManager?.startSmoothScroll(scroller)
            }
        }
    }
}
