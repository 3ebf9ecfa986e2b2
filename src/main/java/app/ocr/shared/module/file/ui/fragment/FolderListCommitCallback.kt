package app.ocr.shared.module.file.ui.fragment

import app.file.ui.adapter.listener.MainFileAdapterHelper
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel

/**
 * Runs once the folder adapter has taken a new list: the page's counts get the number of folders
 * and the number the adapter shows (it may cap them).
 */
class FolderListCommitCallback(
    private val helper: MainFileAdapterHelper,
    private val fragment: BaseFileMainFragment<*>,
    private val folders: List<Folder>
) : Runnable {
    override fun run() {
        BaseFileMainViewModel.updateDataSize(
            fragment.viewModel,
            folderCount = folders.size,
            shownFolderCount = helper.folderAdapter.itemCount
        )
    }
}
