/*
 * Prints or shares one folder's scan files, then marks that folder and the current folder as
 * updated. Without print support only a toast text is sent through the callback. Otherwise the
 * files, ordered by ScanFileList.generate, go to viewModel.printFiles or, as temporary PDF URIs,
 * to onShareFiles. The time updates run in both cases, and onSuccess raises refreshTrigger.
 */
package app.file.task

import app.common.ui.DensityUtils
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.model.ScanFileList
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import java.util.ArrayList

/**
 * 打印文件
 *
 */
internal class PrintFilesTask(
    private val viewModel: BaseFileMainViewModel,
    private val callback: BaseFileMainViewModel.OperationCallback,
    private val folder: Folder,
    private val isPreview: Boolean
) : ThreadUtils.Task<Boolean>() {

    override fun doInBackground(): Boolean? {

        if (!DensityUtils.isPrintSupported()) {
            callback.onToast(ModuleApplication.getApplication().getString(R.string.no_support_print))
        } else {

            val files = AppUtils.getImageService().getScanFilesByFolderId(folder.id)
            val list = ScanFileList.generate(ArrayList(files))
            val printFiles = ArrayList<ScanFile>()
            for (i in 0 until list.size()) {
                val scanFile = list.getItem(i)
                printFiles.add(scanFile)
            }
            // When isPreview is true the files are printed; when it is false they are shared as
            // PDFs instead.
            if (isPreview) {
                viewModel.printFiles(printFiles, folder.name, callback, false, true)
            } else {
                callback.onShareFiles(viewModel.getTempPdfUris(printFiles))
            }
        }

        // The passed-in folder is changed in place before it is written, so the caller's instance
        // also gets the new updateTime.
        folder.updateTime = System.currentTimeMillis()
        AppUtils.getScanService().updateFolder(folder)

        // 记录当前目录的最新操作时间
        AppUtils.getScanService().updateFolderTime(viewModel.currentFolderId, System.currentTimeMillis())
        return true
    }

    override fun onSuccess(result: Boolean?) {
        viewModel.refreshTrigger.value = true
    }
}
