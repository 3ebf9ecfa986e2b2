/*
 * Bottom sheet where the user picks one or more document types from six fixed filter entries, laid
 * out in a three-column grid whose first entry spans the full row. Building the content view puts
 * the adapter into selection mode. The adapter's selection callbacks then enable the submit button
 * only when something is chosen and the choice differs from the last confirmed one in
 * selectedTypes. Submit copies the adapter's keys into selectedTypes and hands them to the
 * listener, while cancel pushes selectedTypes back into the adapter so unconfirmed taps are
 * dropped. While attached to a window it listens to ConfigChangeDispatcher and redraws items on
 * configuration changes.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ConfigChangeDispatcher
import app.file.ui.adapter.listener.FilterInfo
import app.multichoice.SelectionCallback
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthBottomDialog
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.DialogFileFilterBinding
import com.dorrador.bigbang.ocr.file.ui.adapter.FilterItemAdapter

class FileFilterDialog(context: Activity, private val listener: FilterListener) :
    FullWidthBottomDialog(context), SelectionCallback<FilterInfo>, ConfigChangeDispatcher.ConfigChangeListener {

    private val dialogBinding: DialogFileFilterBinding

    internal val adapter = FilterItemAdapter()
    /**
     * Last confirmed selection, kept apart from the adapter's live state; an empty list means no
     * type filter is applied.
     */
    internal var selectedTypes: List<String> = emptyList()

    /**
     * Inner gaps between grid cells, also the bottom gap under every row.
     */
    private val spacingSmall = context.resources.getDimensionPixelOffset(R.dimen.dp_12)
    /**
     * Outer margin at the grid edges and around the full-width first entry.
     */
    private val spacingLarge = context.resources.getDimensionPixelOffset(R.dimen.dp_20)


    /**
     * Order matters: index 0 must be the "all" entry, because the span lookup and the item
     * decoration both treat position 0 as the full-width row.
     */
    private val filterItems: ArrayList<FilterInfo>

    interface FilterListener {
        fun onFilterDataChanges(types: List<String>?)
    }

    init {
        dialogBinding = DialogFileFilterBinding.inflate(LayoutInflater.from(context))
        filterItems = ArrayList()
        // The "all_doc" key is the one the submit handler checks for when turning a lone "all"
        // choice into an empty selection.
        filterItems.add(
            FilterInfo(context.getString(R.string.file_not_filtered), "all_doc")
        )
        filterItems.add(
            FilterInfo(context.getString(R.string.doc_scan), "doc_scan")
        )
        filterItems.add(
            FilterInfo(context.getString(R.string.ppt_scan), "doc_ppt")
        )
        filterItems.add(
            FilterInfo(context.getString(R.string.table_recognize), "table")
        )
        filterItems.add(
            FilterInfo(context.getString(R.string.take_recognize), "recognize")
        )
        filterItems.add(
            FilterInfo(context.getString(R.string.card_scan), "certificate")
        )

    }

    override fun getContentView(): View {
        // 进入选择模式
        adapter.enterSelecting(null)

        adapter.setListener(this)
        // The adapter receives the same list instance that was filled in init.
        adapter.differ.submitList(filterItems)

        // 设置 GridLayoutManager：共3列，首项占满一行
        val gridLayoutManager = GridLayoutManager(dialogBinding.root.context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 takes all 3 spans, so every later item lands in the grid at column
                // (position - 1) % 3.
                override fun getSpanSize(position: Int): Int = if (position == 0) 3 else 1
            }
        }
        dialogBinding.rv.apply {
            layoutManager = gridLayoutManager
            addItemDecoration(itemDirections)
            adapter = this@FileFilterDialog.adapter
            // 禁用条目动画
            itemAnimator = null
        }
        dialogBinding.ivClose.setOnClickListener { cancel() }

        dialogBinding.ivSubmit.setOnClickListener {
            // The returned list is changed in place by clear() below, so it must be a mutable list
            // owned by the caller.
            val newSelected = adapter.getSelectedKeys()
            // 只选中“全部文档”时清空选中项
            val finalSelected = if (newSelected.size == 1 && newSelected[0] == "all_doc") {
                newSelected.clear() // 清空选中项
                newSelected // 返回空列表
            } else {
                newSelected // 保持原有选中结果
            }

            // 更新已选状态
            selectedTypes = finalSelected
            // The listener gets the same list that was stored in selectedTypes.
            listener.onFilterDataChanges(finalSelected)
            dismiss()
        }

        // Cancelling, whether by the close icon or by dismissing the sheet, restores the last
        // confirmed selection so reopening shows what is actually applied.
        setOnCancelListener {
            // 恢复为上次确认的已选项
            adapter.selectMulti(true, selectedTypes)
        }

        return dialogBinding.root
    }

    /**
     * Spacing follows the column of each grid cell. Example: position 0 gets large margins on
     * three sides; position 1 is column 0 with a large left gap; position 2 is column 1 with small
     * gaps on both sides; position 3 is column 2 with a large right gap; position 4 wraps back to
     * column 0.
     */
    private val itemDirections = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.set(spacingLarge, spacingLarge, spacingLarge, spacingSmall)
            } else {
                when (val column = (position - 1) % 3) {
                    0 -> outRect.set(spacingLarge, 0, 0, spacingSmall)

                    2 -> outRect.set(0, 0, spacingLarge, spacingSmall)

                    else -> {
                        outRect.set(spacingSmall, 0, spacingSmall, spacingSmall)
                    }


                }
            }

        }
    }


    override fun onItemSelected(item: FilterInfo?) {
        val filterInfo = item as FilterInfo
    }

    override fun onItemDeselected(item: FilterInfo?) {
        val filterInfo = item as FilterInfo
    }

    override fun onSelectionChanged(selecting: Boolean, totalCount: Int, selectedCount: Int) {
        // 根据当前选择变化控制确定按钮的可用性
        val enable = selectedCount > 0 && adapter.getSelectedKeys().let { keys ->
            selectedTypes.size != keys.size || !HashSet(selectedTypes).containsAll(keys)
        }
        setSubmitEnabled(enable)
    }

    /**
     * The types the list is filtered by now; they are checked when the sheet shows and restored
     * on cancel.
     */
    fun setSelectedTypes(types: List<String>?) {
        // Null is stored as an empty list, so later size and containment checks never see null.
        selectedTypes = types ?: emptyList()
        adapter.selectMulti(true, selectedTypes)
    }

    private fun setSubmitEnabled(enable: Boolean) {
        dialogBinding.ivSubmit.setEnabled(enable)
        // A disabled button is dimmed to 30% opacity as a visual cue.
        dialogBinding.ivSubmit.setAlpha(if (enable) 1.0f else 0.3f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and removing on detach keeps the dispatcher from calling this
        // dialog while it is off screen.
        ConfigChangeDispatcher.listeners.add(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebinding every item lets the cells pick up resources for the new configuration.
        adapter.notifyDataSetChanged()      // 仅刷新条目相关视觉
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConfigChangeDispatcher.listeners.remove(this)
    }


}
