/*
 * Bottom sheet offering four sort orders for the file list. Tapping a row reports a click and
 * moves the highlight; the listener is told only when the order actually changes, and the sheet
 * then closes. The highlighted order lives in sortMode, which starts as TIME_DESC and is re-synced
 * on every onStart from the value stored under "key_file_list_sort_mode" in MmkvStore, so the
 * sheet shows the stored order rather than its own last tap. Highlighting a row shows its check
 * mark, swaps in the selected icon from getSortIconRes and colors its label, while unhighlighting
 * reverses all three. The dialog only reads the store and never writes it.
 */
package com.dorrador.bigbang.ocr.file.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import app.fileops.VCodeTracker
import app.storage.MmkvStore
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthBottomDialog
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.databinding.DialogFileSortBinding
import com.dorrador.bigbang.ocr.file.viewmodel.SortMode

class FileSortModeDialog(context: Activity, private val listener: SortModeListener) :
    FullWidthBottomDialog(context) {
    private val dialogBinding: DialogFileSortBinding
    /**
     * Order currently highlighted in the sheet; onStart overwrites it from storage before the user
     * can tap.
     */
    private var sortMode = SortMode.TIME_DESC

    interface SortModeListener {
        fun onSortModeChanged(sortMode: SortMode?)
    }

    init {
        dialogBinding = DialogFileSortBinding.inflate(LayoutInflater.from(context))
    }

    override fun getContentView(): View {
        // Each row sends its own click code before applying its order.
        dialogBinding.itemSortByTimeDesc.setOnClickListener { view: View? ->
            VCodeTracker.INSTANCE.reportClick("no", "", false)
            selectSortMode(SortMode.TIME_DESC)
        }
        dialogBinding.itemSortByTimeAsc.setOnClickListener { view: View? ->
            VCodeTracker.INSTANCE.reportClick("on", "", false)
            selectSortMode(SortMode.TIME_ASC)
        }
        dialogBinding.itemSortByNameAsc.setOnClickListener { view: View? ->
            VCodeTracker.INSTANCE.reportClick("az", "", false)
            selectSortMode(SortMode.NAME_ASC)
        }
        dialogBinding.itemSortByNameDesc.setOnClickListener { view: View? ->
            VCodeTracker.INSTANCE.reportClick("za", "", false)
            selectSortMode(SortMode.NAME_DESC)
        }
        dialogBinding.tvCancel.setOnClickListener { view: View? -> this.cancel() }

        return dialogBinding.getRoot()
    }

    /**
     * Tapping the order that is already active skips the listener and only closes the sheet.
     */
    private fun selectSortMode(sortMode: SortMode) {
        val oldMode: SortMode = this.sortMode
        if (sortMode != oldMode) {
            // The old row is unhighlighted before the new one is lit, so exactly one row stays
            // marked.
            updateSortItem(oldMode, false)
            updateSortItem(sortMode, true)
            this.sortMode = sortMode
            listener.onSortModeChanged(sortMode)
        }
        dismiss()
    }

    /**
     * 更新排序框的状态
     */
    private fun updateSortItem(sortMode: SortMode, selected: Boolean) {
        // INVISIBLE rather than GONE keeps the check mark's space, so rows do not shift when the
        // highlight moves.
        val visibility = if (selected) View.VISIBLE else View.INVISIBLE
        val colorResId =
            if (selected) R.color.Brand_function_txt else R.color.Secondary_info
        val iconResId = getSortIconRes(sortMode, selected)
        when (sortMode) {
            SortMode.TIME_DESC -> {
                dialogBinding.cbSortByTimeDesc.setVisibility(visibility)
                dialogBinding.ivSortByTimeDesc.setImageResource(iconResId)
                AppUtils.setTextColorRes(dialogBinding.tvSortByTimeDesc, colorResId)
            }

            SortMode.TIME_ASC -> {
                dialogBinding.cbSortByTimeAsc.setVisibility(visibility)
                dialogBinding.ivSortByTimeAsc.setImageResource(iconResId)
                AppUtils.setTextColorRes(dialogBinding.tvSortByTimeAsc, colorResId)
            }

            SortMode.NAME_DESC -> {
                dialogBinding.cbSortByNameDesc.setVisibility(visibility)
                dialogBinding.ivSortByNameDesc.setImageResource(iconResId)
                AppUtils.setTextColorRes(dialogBinding.tvSortByNameDesc, colorResId)
            }

            SortMode.NAME_ASC -> {
                dialogBinding.cbSortByNameAsc.setVisibility(visibility)
                dialogBinding.ivSortByNameAsc.setImageResource(iconResId)
                AppUtils.setTextColorRes(dialogBinding.tvSortByNameAsc, colorResId)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val keyValue: String =
            MmkvStore.instance.getString("key_file_list_sort_mode", "")
        val sortMode: SortMode = SortMode.fromValue(keyValue)
        // Even when the stored order matches, the row is highlighted explicitly, since nothing has
        // marked it yet on a first show.
        if (sortMode == this.sortMode) {
            updateSortItem(sortMode, true)
        } else {
            // A stored order that differs from the field clears the stale row first, then marks
            // the stored one and adopts it.
            updateSortItem(this.sortMode, false)
            updateSortItem(sortMode, true)
            this.sortMode = sortMode
        }
    }

    override fun show() {
        super.show()
        // The sort event is reported after the sheet has been shown.
        VCodeTracker.INSTANCE.reportSubModeClick("sort", false)
    }

    companion object {
        /**
         * Each order has a pair of icons, picked by selected state; any other mode falls back to
         * the time-descending pair.
         */
        fun getSortIconRes(sortMode: SortMode, selected: Boolean): Int {
            return when (sortMode) {
                SortMode.TIME_DESC -> if (selected) R.drawable.ic_sort_by_time_desc_1 else R.drawable.ic_sort_by_time_desc_0
                SortMode.TIME_ASC -> if (selected) R.drawable.ic_sort_by_time_asc_1 else R.drawable.ic_sort_by_time_asc_0
                SortMode.NAME_DESC -> if (selected) R.drawable.ic_sort_by_name_desc_1 else R.drawable.ic_sort_by_name_desc_0
                SortMode.NAME_ASC -> if (selected) R.drawable.ic_sort_by_name_asc_1 else R.drawable.ic_sort_by_name_asc_0
                else -> if (selected) R.drawable.ic_sort_by_time_desc_1 else R.drawable.ic_sort_by_time_desc_0
            }
        }
    }
}
