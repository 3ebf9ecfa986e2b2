/*
 * Logs multi-choice selection events for files and forwards them to the helper's listener, which
 * is read on each call.
 */
package app.file.ui.adapter.listener

import app.multichoice.SelectionCallback
import com.dorrador.bigbang.ocr.core.db.entity.Folder

class MainFileEventRelay(
    private val helper: MainFileAdapterHelper
) : SelectionCallback<Folder> {

    override fun onSelectionChanged(selecting: Boolean, totalCount: Int, selectedCount: Int) {
        helper.logMessage("onFileSelectCountUpdate: selecting = $selecting, totalCount = $totalCount, selectedCount = $selectedCount")
        helper.listener?.onSelectionCountChanged(selecting, totalCount, selectedCount)
    }

    /**
     * Selection maps to onFileLongClick and deselection to onFileClick; a null bean is logged but
     * not forwarded.
     */
    override fun onItemSelected(bean: Folder?) {
        helper.logMessage("onFileItemLongClick: bean = $bean")
        bean?.let { helper.listener?.onFileLongClick(it) }
    }

    override fun onItemDeselected(bean: Folder?) {
        helper.logMessage("onFileItemClick: bean = $bean")
        bean?.let { helper.listener?.onFileClick(it) }
    }

}
