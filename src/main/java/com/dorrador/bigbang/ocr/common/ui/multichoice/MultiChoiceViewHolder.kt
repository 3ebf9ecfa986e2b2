/*
 * Base view holder that turns taps into selection actions. Outside select mode, a long press or a
 * click goes to the adapter's item callbacks; in select mode, a click flips the row's check state.
 */
package com.dorrador.bigbang.ocr.common.ui.multichoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.multichoice.ItemClickCallback

abstract class MultiChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by the adapter on each bind; while it is null, the handlers do nothing.
     */
    var adapter: ItemClickCallback? = null

    init {
        itemView.setOnLongClickListener {
            return@setOnLongClickListener if (!isSelectMode()) {
                adapter?.onItemLongPress(bindingAdapterPosition)
                true
            } else {
                // In select mode the long press is left unconsumed.
                false
            }
        }
        itemView.setOnClickListener {
            if (isSelectMode()) {
                val newChecked = !isSelected()
                adapter?.setItemChecked(bindingAdapterPosition, newChecked)
                // Redraws the row at once, because setItemChecked does not rebind it.
                updateCheckState(true, newChecked)
            } else {
                adapter?.onItemClick(bindingAdapterPosition)
            }
        }
    }

    abstract fun isSelectMode(): Boolean

    abstract fun isSelected(): Boolean

    abstract fun updateCheckState(selectMode: Boolean, checked: Boolean)
}
