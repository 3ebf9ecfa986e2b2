package app.ocr.shared.module.file.ui.fragment

import app.file.task.ZipExportTask
import app.file.task.ZipResultObserver
import app.share2.ShareCompressListener
import app.share2.ShareHandler
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.file.bean.ShareType
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment
import com.dorrador.bigbang.ocr.file.ui.fragment.ViewCallback
import com.dorrador.bigbang.ocr.file.views.CommonShareFolderDialog
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Opens the share sheet for what the file list exports. One folder (scanFiles): the page grid's
 * sheet, its pages as a PDF or as pictures. Several folders (fileMap by folder id): the folder
 * sheet, one PDF each in a zip (ZipExportTask), all in one PDF, or their pictures. The handler is
 * kept on the fragment as saveHelper, named after the first folder; ShowPdfRunnable sends what
 * was made.
 */
class ShareFilesRunnable(
    private val fragment: BaseFileMainFragment<*>,
    private val folders: List<Folder>,
    private val fileMap: Map<String, List<ScanFile>>?,
    private val scanFiles: List<ScanFile>?
) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        val handler = ShareHandler(activity)
        handler.folders = folders
        handler.folderFiles = fileMap
        handler.setFileName(folders[0].name)
        fragment.saveHelper = handler
        val callback = ViewCallback(fragment)
        if (scanFiles != null) {
            handler.setPdf { compress ->
                fragment.viewModel.printFiles(scanFiles, handler.getFileName(), callback, compress, false)
            }
            handler.setImages(scanFiles, null)
            handler.shareDataType = 2
            handler.show()
            return
        }
        handler.shareTypes.add(ShareType.PDF_MUL_ZIP)
        handler.shareTypes.add(ShareType.PDF_MUL_ONE)
        handler.shareTypes.add(ShareType.IMG_MUL)
        handler.mergeZipCallback = ShareHandler.MergeCallback { compress, pages ->
            callback.showLoading()
            Observable.create(ZipExportTask(fragment.viewModel, pages, folders, handler.getFileName(), fileMap, callback, compress))
                .subscribeOn(Schedulers.io())
                .subscribe(ZipResultObserver(callback))
        }
        handler.mergePdfCallback = ShareHandler.MergeCallback { compress, pages ->
            val files = pages.flatMap { fileMap?.get(folders[it].id).orEmpty() }
            fragment.viewModel.printFiles(files, handler.getFileName(), callback, compress, false)
        }
        handler.filesMode = true
        handler.folderShareDialog = CommonShareFolderDialog.Builder(activity)
            .setShareTypeList(handler.shareTypes)
            .setFileName(handler.getFileName())
            .setEditFileNameListener(handler.renameListener)
            .setListener(handler)
            .setScanFileFolderList(folders)
            .createDialog()
        handler.folderShareDialog.show()
        handler.folderShareDialog.setSwitchCompressListener(ShareCompressListener(handler))
    }
}
