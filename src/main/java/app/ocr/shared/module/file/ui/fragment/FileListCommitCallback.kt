package app.ocr.shared.module.file.ui.fragment

import app.file.ui.adapter.listener.MainFileAdapterHelper
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel

/**
 * Runs once the file adapter has taken a new list: the page's counts get the number of files and
 * the number left after the type filter.
 */
class FileListCommitCallback(
    private val helper: MainFileAdapterHelper,
    private val fragment: BaseFileMainFragment<*>,
    private val files: List<Folder>
) : Runnable {
    override fun run() {
        BaseFileMainViewModel.updateDataSize(
            fragment.viewModel,
            totalFileCount = files.size,
            fileDone = helper.fileAdapter.itemCount
        )
    }
}
