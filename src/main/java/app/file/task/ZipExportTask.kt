/*
 * Builds one zip holding a PDF for each selected folder with files and emits its path through an
 * RxJava emitter. subscribe opens the zip stream, then asks PdfCreator for each folder's PDF; each
 * onSuccess adds the PDF as an entry and counts it. When the count reaches the number of folders
 * with files, the streams are closed, the file gets a ".zip" suffix, its path is emitted and
 * completion follows. The view model's isCancelled flag carries cancels from PdfCreator back to
 * the loop.
 */
package app.file.task

import app.common.ui.DensityUtils
import app.common.ui.ToastUtils
import app.share2.PdfCreator
import app.util.AppUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.CheckedOutputStream
import java.util.zip.ZipOutputStream

internal class ZipExportTask(
    private val viewModel: BaseFileMainViewModel,
    private val selectedIndices: List<Int>,
    private val allFolders: List<Folder>,
    private val zipName: String,
    private val filesByFolder: Map<String, List<ScanFile>>?,
    private val callback: BaseFileMainViewModel.OperationCallback,
    private val fromRecent: Boolean
) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The flag is cleared at the start so a cancel left over from an earlier export does not
        // stop this one at once.
        viewModel.isCancelled = false

        val targetFolders = mutableListOf<Folder>()
        // Each value is an index into allFolders, not an id.
        for (itemId in selectedIndices) {
            val folder = allFolders[itemId]
            targetFolders.add(folder)
        }

        val contentsManager = DensityUtils.getPathProvider()
        val zipDir = contentsManager.zipDir
        AppUtils.ensureDirectoryPath(zipDir)

        // Spaces and colons become underscores, so "Scan 10:30" becomes "Scan_10_30".
        var zipFileName = zipName.replace(" ".toRegex(), "_")
        zipFileName = zipFileName.replace(":".toRegex(), "_")
        val oldZipFile = File(zipDir + zipFileName)
        if (oldZipFile.exists()) {
            AppUtils.deletePath(oldZipFile)
        }

        val zipFile = File(zipDir)
        if (!zipFile.exists() || !zipFile.isDirectory) {
            zipFile.mkdirs()
        }
        var zipOutputStream: ZipOutputStream? = null
        var checkedOutputStream: CheckedOutputStream? = null
        try {
            // If the stream cannot be opened, the error goes to the emitter and nothing more runs.
            val fileOutputStream = FileOutputStream(zipDir + File.separator + zipFileName)
            checkedOutputStream = CheckedOutputStream(fileOutputStream, CRC32())
            zipOutputStream = ZipOutputStream(checkedOutputStream)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            emitter.onError(e)
            return
        }

        val successMap = AtomicInteger(0)
        for (folder in targetFolders) {
            // The flag is checked once per folder before its PDF is requested, so a cancel only
            // stops later folders. The flag is then reset, the streams are closed and the observer
            // gets completion without a path.
            if (viewModel.isCancelled) {
                viewModel.isCancelled = false
                closeStreams(zipOutputStream, checkedOutputStream)
                emitter.onComplete()
                break
            }

            val list = filesByFolder?.get(folder.id)
            if (list.isNullOrEmpty()) {
                continue
            }
            // This is the total the counter must reach: the selected folders whose map entry is
            // non-empty. With three selected and one empty the total is 2, so the zip is finished
            // after the second PDF.
            val foldersWithFiles = targetFolders.filter { !filesByFolder?.get(it.id).isNullOrEmpty() }

            PdfCreator.getInstance().createPdf(list, folder.name, object : PdfCreator.PdfCallback {
                override fun onSuccess(pdfPath: String) {
                    var pdfDirName = pdfPath
                    val pdfF = File(pdfDirName)
                    // For an existing file only the name after the last separator becomes the
                    // entry name, so "/x/out/A.pdf" goes in as "A.pdf".
                    if (pdfF.isFile) {
                        val separator = File.separator
                        val index = pdfDirName.lastIndexOf(separator)
                        if (index != -1) {
                            pdfDirName = pdfDirName.substring(index + 1)
                        }
                    }
                    try {
                        DensityUtils.addZipEntry(pdfDirName, File(pdfPath), zipOutputStream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        closeStreams(zipOutputStream, checkedOutputStream)
                        // No error is sent once the subscriber has disposed.
                        if (!emitter.isDisposed) emitter.onError(e)
                        return
                    }
                    successMap.addAndGet(1)
                    callback.onProgress(successMap.get(), foldersWithFiles.size)
                    if (successMap.get() >= foldersWithFiles.size) {
                        try {
                            zipOutputStream?.close()
                            checkedOutputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // The ".zip" suffix is added by renaming, and the suffixed path is the one
                        // that gets emitted.
                        var tempZipFilePath = zipDir + zipFileName
                        val zipFilePath = tempZipFilePath + ".zip"
                        val tempFile = File(tempZipFilePath)
                        val zipFile2 = File(zipFilePath)
                        tempFile.renameTo(zipFile2)

                        tempZipFilePath = zipFilePath
                        emitter.onNext(tempZipFilePath)
                        emitter.onComplete()
                    }
                }

                override fun onStart() {
                    callback.hideLoading()
                    ToastUtils.show(ModuleApplication.getApplication().getString(R.string.toast_create_pdf_fail))
                }

                override fun onCancel() {
                    callback.hideLoading()
                    viewModel.isCancelled = true
                }

                override fun onProgress(progress: Int, total: Int) {}
                override fun onFinish() {}
            }, fromRecent, "RecentScannerFragment")
        }
    }

    /**
     * Closes the zip stream before the checked stream it wraps; an IOException is printed and
     * swallowed.
     */
    private fun closeStreams(zip: ZipOutputStream?, checked: CheckedOutputStream?) {
        try {
            zip?.close()
            checked?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
