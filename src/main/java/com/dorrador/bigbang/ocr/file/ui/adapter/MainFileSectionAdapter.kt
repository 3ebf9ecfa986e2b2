/*
 * Draws the single header row above the file list, with a title and an optional empty-state
 * message. Callers set the three public flags and rebind the row to change it. When the adapter is
 * not for the home page, the title is hidden and the flags have no effect.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DensityUtils
import app.util.AppUtils
import com.dorrador.bigbang.ocr.file.R

class MainFileSectionAdapter(val isHome: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, the empty-state view is shown under the title, and its text and icon are chosen
     * by noFilesAtAll.
     */
    var showEmptyTips = false
    /**
     * Chooses between the "no files" message and the "filter matched nothing" message. It is read
     * only when showEmptyTips is true.
     */
    var noFilesAtAll = true
    /**
     * Adds 10dp of bottom padding to the section row in grid style; list style gets none.
     */
    var gridStyle = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_main_folder_section, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // The early return skips the padding, title and empty-state setup, so a non-home header
        // shows only what the inflated layout shows by default.
        if (!isHome) {
            holder.titleView.visibility = View.GONE
            return
        }

        holder.sectionLayout.setPaddingRelative(
            holder.sectionLayout.paddingStart,
            DensityUtils.dp2px(8f),
            holder.sectionLayout.paddingEnd,
            if (gridStyle) {
                DensityUtils.dp2px(10f)
            } else 0
        )

        holder.titleView.setText(R.string.file_list_group_file)

        if (showEmptyTips) {
            if (noFilesAtAll) {
                holder.emptyTextView.setText(R.string.file_tips_none_file)
                AppUtils.setDrawableTop(holder.emptyTextView, R.drawable.svg_no_file)
            } else {
                holder.emptyTextView.setText(R.string.file_tips_empty_filter_result)
                AppUtils.setDrawableTop(holder.emptyTextView, R.drawable.ic_empty_filtered)
            }
            holder.emptyView.visibility = View.VISIBLE
        } else {
            holder.emptyView.visibility = View.GONE
        }
    }

    /**
     * This adapter always supplies exactly one row, whatever the flags say.
     */
    override fun getItemCount() = 1

    /**
     * The view type 11 differs from 10 and 20, which the folder section and folder item adapters
     * return.
     */
    override fun getItemViewType(position: Int) = 11

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTittle)
        val filterView: TextView = itemView.findViewById(R.id.tvAll)
        val emptyView: View = itemView.findViewById(R.id.emptyView)
        val emptyTextView: TextView = itemView.findViewById(R.id.tvEmptyView)
        val sectionLayout: RelativeLayout = itemView.findViewById(R.id.rlSectionView)
    }
}
