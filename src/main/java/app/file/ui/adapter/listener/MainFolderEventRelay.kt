/*
 * Relays folder adapter actions to the helper's listener, logging clicks and edits; the listener
 * is read on each call, so nothing happens while it is null.
 */
package app.file.ui.adapter.listener

import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderAdapter

class MainFolderEventRelay(
    private val helper: MainFileAdapterHelper
) : MainFolderAdapter.FolderActionListener {

    /**
     * A missing folder is reported as onAddClick, without logging.
     */
    override fun onFolderNotFound() {
        helper.listener?.onAddClick()
    }

    override fun onFolderClick(position: Int, folder: Folder) {
        helper.logMessage("onFolderItemClick: position = $position, folder = $folder")
        helper.listener?.onFolderClick(position, folder)
    }

    override fun onFolderEdit(position: Int, folder: Folder) {
        helper.logMessage("onFolderItemEditClick: position = $position, folder = $folder")
        helper.listener?.onFolderEditClick(position, folder)
    }
}
