/*
 * Builds the main list as one ConcatAdapter of folder section, folders, file section and files,
 * and routes each child adapter's callbacks through relay objects back to a single replaceable
 * Listener. The relays and FileAdapterPositionMapper hold this helper and read its listener,
 * hasHeader and folderAdapter when events occur. setCollapsed pushes a new collapse state into the
 * folder section and file adapters.
 */
package app.file.ui.adapter.listener

import android.util.Log
import androidx.recyclerview.widget.ConcatAdapter
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFileAdapter
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFileSectionAdapter
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderAdapter
import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderSectionAdapter

class MainFileAdapterHelper(
    var listener: Listener?,
    val hasHeader: Boolean,
    @JvmField var isCollapsed: Boolean
) {

    val folderSectionAdapter: MainFolderSectionAdapter

    val fileSectionAdapter: MainFileSectionAdapter

    val folderAdapter: MainFolderAdapter

    val fileAdapter: MainFileAdapter

    val concatAdapter: ConcatAdapter

    init {
        folderSectionAdapter = MainFolderSectionAdapter(hasHeader, isCollapsed)
        fileSectionAdapter = MainFileSectionAdapter(hasHeader)
        folderAdapter = MainFolderAdapter(hasHeader)
            .apply { setHasStableIds(true) }
        fileAdapter = MainFileAdapter(isCollapsed)
            .apply { setHasStableIds(true) }
        // Because view types are shared, the child adapters' view type ids must not collide. The
        // list order must also stay fixed, since file positions are mapped by adding the folder
        // count plus 2 when hasHeader.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false)
                .build(),
            listOf(folderSectionAdapter, folderAdapter, fileSectionAdapter, fileAdapter)
        )

        // Without a header the folder section gets no listener, so toggle and tips events are not
        // relayed.
        if (hasHeader) {
            folderSectionAdapter.listener = FolderSectionEventRelay(this)
        }
        folderAdapter.listener = MainFolderEventRelay(this)
        fileAdapter.positionMapper = FileAdapterPositionMapper(this)
        fileAdapter.setListener(MainFileEventRelay(this))
    }

    fun logMessage(message: String) {
        LogUtils.logTagged(
            Log.DEBUG,
            "MainFileAdapterHelper",
            message
        )
    }

    fun setCollapsed(isCollapsed: Boolean) {
        this.isCollapsed = isCollapsed
        folderSectionAdapter.apply {
            // Notifies only on a change: the folder section rebinds row 0, while the file adapter
            // rebinds everything.
            if (isCollapsed != unfold) {
                unfold = isCollapsed
                notifyItemChanged(0)
            }
        }
        fileAdapter.apply {
            if (isCollapsed != unfold) {
                unfold = isCollapsed
                notifyDataSetChanged()
            }
        }
    }

    interface Listener {

        fun onAddClick()

        fun onSelectionCountChanged(isSelectMode: Boolean, itemCount: Int, selectedCount: Int)

        fun onFolderEditClick(position: Int, folder: Folder)

        fun onFileLongClick(item: Folder)

        fun onShowAllChanged(showingCollapse: Boolean)

        fun onFolderClick(position: Int, folder: Folder)

        fun onClassifyTipsClosed()

        fun onFileClick(item: Folder)
    }
}
