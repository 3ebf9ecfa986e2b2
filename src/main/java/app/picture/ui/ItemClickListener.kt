/*
 * Handles a tap on a colour swatch row. Rapid taps are rejected through TapThrottle, and a tap on
 * the selected row is ignored. Otherwise the adapter's selection moves to the tapped row. The old
 * and new rows are refreshed with payloads false and true, and the items at both positions go to
 * the adapter's innerListener.
 */
package app.picture.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.TapThrottle
import com.dorrador.bigbang.ocr.file.ui.view.StickerColorView.SignColorAdapter

class ItemClickListener(val holder: SignColorAdapter.ColorViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (TapThrottle.isRapidTapWithin(100)) return
        val position = holder.bindingAdapterPosition
        val adapter = holder.adapter
        val selectedPosition = adapter.selectedPosition
        // NO_POSITION means the holder is no longer bound to an adapter row, so the tap is
        // dropped.
        if (position == RecyclerView.NO_POSITION || selectedPosition == position) {
            return
        }

        adapter.selectedPosition = position
        adapter.notifyItemChanged(selectedPosition, false)
        adapter.notifyItemChanged(adapter.selectedPosition, true)
        adapter.getItem(selectedPosition)?.let { fromPos ->
            adapter.getItem(position)?.let { toPos ->
                adapter.innerListener.onItemMoved(null, null, fromPos, toPos)
            }
        }
    }
}
