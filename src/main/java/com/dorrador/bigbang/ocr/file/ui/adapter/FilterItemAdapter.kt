/*
 * Adapter for the file filter dialog, where each filter is keyed by its type and the "all_doc"
 * entry stands for all documents. Checking all_doc clears the other choices. Checking any other
 * filter takes all_doc out of the selection. The row views take their look from the selection
 * state passed to updateCheckState.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.fileops.VCodeTracker
import app.file.ui.adapter.listener.FilterInfo
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceListAdapter
import com.dorrador.bigbang.ocr.common.ui.multichoice.MultiChoiceViewHolder
import com.dorrador.bigbang.ocr.common.ui.multichoice.SelectMode
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.DialogFileFilterItemBinding

class FilterItemAdapter : MultiChoiceListAdapter<FilterInfo, String, MultiChoiceViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<FilterInfo>() {
            // Rows are matched by type, which is also the selection key, and rebound when only the
            // name changes.
            override fun areItemsTheSame(oldItem: FilterInfo, newItem: FilterInfo): Boolean {
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: FilterInfo, newItem: FilterInfo): Boolean {
                return oldItem.name == newItem.name
            }
        }
    }

    /**
     * super records the change first, so the checks below see the new selection.
     */
    override fun setItemChecked(position: Int, checked: Boolean) {
        super.setItemChecked(position, checked)
        val item = differ.currentList[position]
        if (item != null) {
            if (checked) {
                // Checking all_doc reports an "all" click, clears every choice, then toggles
                // all_doc back on as the only key.
                if (item.type == "all_doc") {
                    VCodeTracker.INSTANCE.reportClick("all", "", false)
                    unselectAll()
                    toggle("all_doc")
                } else {
                    VCodeTracker.INSTANCE.reportClick("part", "", false)
                    // selectedKeys is edited directly here: all_doc is removed in NORMAL mode and
                    // added in REVERSE mode, and other modes leave it unchanged.
                    when (selection.selectMode) {
                        SelectMode.NORMAL -> {
                            selection.selectedKeys.remove("all_doc")
                        }

                        SelectMode.REVERSE -> {
                            selection.selectedKeys.add("all_doc")
                        }

                        else -> {
                        }
                    }
                    // After that direct edit, every row is rebound so the all_doc row redraws, and
                    // the listener is notified.
                    notifyItemRangeChanged(0, differ.currentList.size)
                    notifyListener()
                }
            }
            // This check sits outside the checked branch, so unchecking the last selected item
            // also toggles all_doc.
            if (getSelectedCount() == 0) {
                toggle("all_doc")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent, so the parent's layout params are not applied.
        val binding = DialogFileFilterItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MultiChoiceViewHolder, position: Int) {
        // super runs first, then the filter name is set.
        super.onBindViewHolder(holder, position)
        (holder as ViewHolder).run {
            val item = differ.currentList[position]
            itemBinding.tvContent.text = item.name
        }
    }

    override fun getKey(bean: FilterInfo): String {
        return bean.type
    }

    inner class ViewHolder(val itemBinding: DialogFileFilterItemBinding) :
        MultiChoiceViewHolder(itemBinding.root) {

        /**
         * The selected flag is stored on bg, and it sets the background drawable and the text
         * color.
         */
        override fun updateCheckState(isInSelectMode: Boolean, isSelected: Boolean) {
            itemBinding.bg.isSelected = isSelected
            itemBinding.bg.background = if (isSelected) {
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_file_fliter_1)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_file_fliter_0)
            }
            itemBinding.tvContent.setTextColor(
                ContextCompat.getColor(
                    itemView.context, if (isSelected) {
                        R.color.Text_black
                    } else {
                        R.color.Secondary_info
                    }
                )
            )
        }

        /**
         * Always true, so rows always appear selectable.
         */
        override fun isSelectMode(): Boolean {
            return true
        }

        /**
         * Reads back the flag that updateCheckState stored on bg.
         */
        override fun isSelected(): Boolean {
            return itemBinding.bg.isSelected
        }
    }

}
