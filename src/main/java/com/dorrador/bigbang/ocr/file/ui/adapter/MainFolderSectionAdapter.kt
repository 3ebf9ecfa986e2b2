/*
 * Draws the single header row above the folder list, with a title, a show-all/show-part toggle and
 * an optional tips banner. updateShowCount turns the folder count and current cap into the toggle
 * state, and redraws the row only when that state changes. Clicks on the toggle flip
 * showingPartial locally and report the new value through SectionActionListener, so the caller can
 * resize the folder list. All setup and clicks apply only on the home page and only while enabled
 * is true.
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

class MainFolderSectionAdapter(val isHome: Boolean, var unfold: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    var listener: SectionActionListener? = null

    var showToggle = false
    /**
     * This is true when maxCount was Int.MAX_VALUE, meaning every folder is shown. The toggle
     * label then offers the partial view.
     */
    var showingPartial = false

    var showTips = false
    var enabled = true

    /**
     * This uses the unfold parameter, not the property of the same name, to pick the limit.
     * Outside the home page it only hides the toggle, without rebinding.
     */
    fun updateShowCount(unfold: Boolean, maxCount: Int?, foldersCount: Int?) {
        if (maxCount == null || foldersCount == null) return

        if (!isHome) {
            showToggle = false
            return
        }

        // folder count above which the toggle is offered
        val limit = if (unfold) {
            10
        } else {
            6
        }

        // For example, 8 folders while folded gives a limit of 6, so the toggle appears. The same
        // 8 folders while unfolded stay under the limit of 10, so it does not.
        val canToggle = foldersCount > limit
        val isShowingPartial = maxCount == Int.MAX_VALUE
        // The row is rebound only when one of the two flags actually changes, which avoids
        // needless redraws on repeated calls.
        if (canToggle != showToggle || isShowingPartial != showingPartial) {
            showToggle = canToggle
            showingPartial = isShowingPartial
            notifyItemChanged(0)
            val message = "updateShowCount: folders = $foldersCount, limit = $limit, max = $maxCount"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_main_folder_section, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // On pages other than home, the title is hidden and the toggle, tips and padding are never
        // set up.
        if (!isHome) {
            holder.titleView.visibility = View.GONE
            return
        }

        AppUtils.setDisabledAlpha(holder.rootView, enabled)

        holder.sectionLayout.setPaddingRelative(
            holder.sectionLayout.paddingStart,
            DensityUtils.dp2px(18f),
            holder.sectionLayout.paddingEnd,
            DensityUtils.dp2px(10f)
        )

        holder.titleView.setText(R.string.file_list_group_folder)

        // The click listener is removed when the toggle is hidden, so a recycled row cannot fire
        // onToggle.
        if (!showToggle) {
            holder.toggleView.visibility = View.GONE
            holder.toggleView.setOnClickListener(null)
        } else {
            if (showingPartial) {
                holder.toggleView.setText(R.string.file_show_part)
            } else {
                holder.toggleView.setText(R.string.file_show_all)
            }
            holder.toggleView.setOnClickListener(this)
            holder.toggleView.visibility = View.VISIBLE
        }

        if (showTips) {
            // The tips background follows the unfold property set in the constructor or later. It
            // does not follow the value last passed to updateShowCount.
            if (unfold) {
                holder.tipsLayout.setBackgroundResource(R.drawable.bg_old_classify_tips_unfold)
            } else {
                holder.tipsLayout.setBackgroundResource(R.drawable.bg_old_classify_tips_folded)
            }
            holder.tipsLayout.visibility = View.VISIBLE
            holder.knowView.setOnClickListener(this)
        } else {
            holder.tipsLayout.visibility = View.GONE
        }
    }

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = 10

    /**
     * All clicks are ignored while disabled. A toggle click flips showingPartial first, so the
     * listener gets the new state.
     */
    override fun onClick(v: View?) {
        if (!enabled) return
        if (v?.id == R.id.tvAll) {
            showingPartial = !showingPartial
            notifyItemChanged(0)
            listener?.onToggle(showingPartial)
        } else if (v?.id == R.id.tvKnows) {
            listener?.onKnowClick()
        }
    }

    inner class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleView: TextView = rootView.findViewById(R.id.tvTittle)
        val toggleView: TextView = rootView.findViewById(R.id.tvAll)
        val tipsLayout: View = rootView.findViewById(R.id.oldClassifyTipsLayout)
        val knowView: TextView = rootView.findViewById(R.id.tvKnows)
        val sectionLayout: RelativeLayout = itemView.findViewById(R.id.rlSectionView)
    }

    interface SectionActionListener {
        fun onToggle(showPartial: Boolean)
        fun onKnowClick()
    }
}
