/*
 * Loads the scan files of one or more folders, hides loading and hands the result to the callback.
 * With several folders the callback gets a map from folder id to files and a null list; with one
 * it gets that folder's files and a null map.
 */
package app.file.task

import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.model.ScanFileList
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import java.util.ArrayList
import java.util.HashMap

internal class LoadFolderFilesTask(
    private val viewModel: BaseFileMainViewModel,
    private val folders: List<Folder>,
    private val callback: (files: List<ScanFile>?, folders: List<Folder>?, batchFiles: HashMap<String, ArrayList<ScanFile>>?) -> Unit
) : ThreadUtils.Task<Boolean>() {

    override fun doInBackground(): Boolean? {
        // Needs at least one folder: an empty list takes the else branch, which reads folders[0].
        if (folders.size > 1) {
            val batchFiles = hashMapOf<String, ArrayList<ScanFile>>()
            for (folder in folders) {
                val files = AppUtils.getImageService().getScanFilesByFolderId(folder.id)
                // The files go through ScanFileList.generate and are read back item by item, so
                // each list follows the order generate gives, not the query order.
                val list = ScanFileList.generate(ArrayList(files))
                val printFiles = ArrayList<ScanFile>()
                for (i in 0 until list.size()) {
                    val scanFile = list.getItem(i)
                    printFiles.add(scanFile)
                }
                batchFiles[folder.id] = printFiles
            }
            viewModel.setLoadingVisible(false)
            callback.invoke(null, folders, batchFiles)
        } else {
            val folder = folders[0]
            val files = AppUtils.getImageService().getScanFilesByFolderId(folder.id)
            val list = ScanFileList.generate(ArrayList(files))
            val printFiles = ArrayList<ScanFile>()
            for (i in 0 until list.size()) {
                val scanFile = list.getItem(i)
                printFiles.add(scanFile)
            }
            viewModel.setLoadingVisible(false)
            callback.invoke(printFiles, folders, null)
        }

        return true
    }

    override fun onSuccess(result: Boolean?) {
    }
}
