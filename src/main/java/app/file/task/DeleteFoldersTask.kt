/*
 * Deletes the selected folders with everything under them and then tells the view model to
 * refresh. doInBackground first flattens the selection into a list of folder rows and a list of
 * file rows, walking "normal" folders down through their children. It then deletes the file rows,
 * plus on-disk files for document types, and removes the folder rows last. onSuccess hides
 * loading, logs, raises refreshTrigger and shows a finish toast.
 */
package app.file.task

import android.util.Log

import app.common.ui.ToastUtils
import app.folder.FolderListUtils
import app.network.config.LongTimeoutHttpConfig
import app.network.config.ShortTimeoutHttpConfig
import app.scan.service.RouterHolder
import app.scan.service.UploadHolder
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel

/**
 * Delete Folder Task
 *
 */
internal class DeleteFoldersTask(
    private val viewModel: BaseFileMainViewModel,
    private val folders: List<Folder>?
) : ThreadUtils.Task<Boolean>() {

    override fun doInBackground(): Boolean? {
        // 记录当前目录的最新操作时间
        AppUtils.getScanService().updateFolderTime(viewModel.currentFolderId, System.currentTimeMillis())

        val newFolders = mutableListOf<Folder>()
        // image files in folders to delete, and in all their children folders

        val newFiles = mutableListOf<ScanFile>()

        // A null or empty selection deletes nothing, yet the current folder's time is still bumped
        // and true is returned. Types that match none of the branches below are left alone.
        if (!folders.isNullOrEmpty()) {
            for (folder in folders) {
                // A convertible-type entry is not deleted as a folder row: it is copied into a
                // ScanFile so the file loop removes it by its id.
                if (FolderListUtils.isConvertibleType(folder.type)) {
                    with(ScanFile()) {
                        fileId = folder.id
                        type = folder.type
                        createTime = folder.createTime
                        updateTime = folder.updateTime
                        coverUrl = folder.coverURL
                        fileName = folder.name
                        parentFileId = folder.parentFileId
                        tabType = folder.tabType
                        label = folder.label
                        fileDownloadUrl = folder.fileDownloadUrl
                        path = folder.coverPath
                        ver = folder.ver
                        operatingType = folder.operatingType
                        newFiles.add(this)
                    }
                } else if (folder.type.equals("doc_scan", ignoreCase = true) ||
                    folder.type.equals("certificate", ignoreCase = true) ||
                    folder.type.equals("recognize", ignoreCase = true) ||
                    folder.type.equals("table", ignoreCase = true) ||
                    folder.type.equals("doc_ppt", ignoreCase = true)) {
                    // These five document types keep their pages as scan files of the folder, so
                    // the folder row and its files are both queued.
                    newFolders.add(folder)
                    val files = AppUtils.getImageService().getScanFilesByFolderId(folder.id)
                    if (!files.isNullOrEmpty()) {
                        newFiles.addAll(files)
                    }
                } else if (folder.type.equals("normal", ignoreCase = true)) {
                    // A "normal" folder is queued with its direct files; its child folders are
                    // converted and passed to collectFiles, which adds to the same two lists.
                    newFolders.add(folder)
                    val childFolders = AppUtils.getScanService().getFoldersByParentId(folder.id)
                    val files = AppUtils.getImageService().getScanFilesByFolderId(folder.id)
                    newFiles.addAll(files)
                    if (!childFolders.isNullOrEmpty()) {
                        val scanFolderFiles = FolderListUtils.toScanFolderFiles(childFolders)
                        FolderListUtils.collectFiles(scanFolderFiles, newFolders, newFiles)
                    }
                }
            }
        }
        // Creates the shared UploadHolder once with double-checked locking: the outer check skips
        // the lock when it already exists, and the inner one stops two callers that both saw null
        // from each creating one.
        UploadHolder.mUploadHolder ?: synchronized(LongTimeoutHttpConfig::class.java) {
            UploadHolder.mUploadHolder ?: UploadHolder().also { UploadHolder.mUploadHolder = it }
        }
        for (file in newFiles) {
            AppUtils.getImageService().deleteByFileId(file.fileId)
            AppUtils.getImageService().deleteByFileId(file.fileId)
            // For the same document types the OCR output, image and temp paths are deleted too,
            // and the OCR path is passed to notifyMediaScan.
            if (file.type.equals("doc_scan", ignoreCase = true) ||
                file.type.equals("certificate", ignoreCase = true) ||
                file.type.equals("recognize", ignoreCase = true) ||
                file.type.equals("table", ignoreCase = true) ||
                file.type.equals("doc_ppt", ignoreCase = true)) {
                AppUtils.deletePath(file.ocrFilePath)
                AppUtils.deletePath(file.path)
                AppUtils.deletePath(file.tempPath)
                FolderListUtils.notifyMediaScan(file.ocrFilePath)
            }
        }

        // Delete folders
        RouterHolder.mRouterHolder ?: synchronized(ShortTimeoutHttpConfig::class.java) {
            RouterHolder.mRouterHolder ?: RouterHolder().also { RouterHolder.mRouterHolder = it }
        }
        // Folder rows go last, after all collected file rows are gone.
        for (folder in newFolders) {
            AppUtils.getScanService().deleteFolderById(folder.id)
        }
        return true
    }

    override fun onSuccess(result: Boolean) {
        viewModel.setLoadingVisible(false)
        LogUtils.logTagged(Log.INFO, TAG, "deleteFolders result:" + result)
        viewModel.refreshTrigger.value = true
        ToastUtils.show(R.string.file_delete_finish)
    }

    companion object {
        private const val TAG = "FileMainViewModel"
    }
}
