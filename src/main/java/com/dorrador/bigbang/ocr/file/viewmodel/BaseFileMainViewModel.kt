/*
 * Base view model for the file list pages. It serves sorted folder and file lists for the folder
 * at the end of the dirs navigation stack, item counts, layout state, and PDF export or printing.
 * sortMode and filterInfo live in the companion, so every instance of every subclass shares them.
 * When sortMode emits, both switchMap lists re-query against currentFolderId. printFiles passes
 * pages to PdfCreator, and PdfCallbackAdapter relays PdfCreator's events to the page's
 * OperationCallback.
 */
package com.dorrador.bigbang.ocr.file.viewmodel

import android.app.Application
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.file.task.FileCounts
import app.share2.PdfCreator
import app.storage.MmkvStore
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel
import com.dorrador.bigbang.ocr.common.ui.views.Directory
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.core.ModuleApplication
import com.dorrador.bigbang.ocr.file.R
import java.io.File

abstract class BaseFileMainViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        // ---------- ---------- log ---------- ----------
        private const val TAG: String = "FileMainViewModel"

        // 排序
        val sortMode: MutableLiveData<SortMode> by lazy {
            // Read lazily from storage once. fromValue maps the empty default, or any unknown
            // string, to TIME_DESC, so a fresh install starts with TIME_DESC.
            MutableLiveData<SortMode>(
                SortMode.fromValue(
                    MmkvStore.instance.getString("key_file_list_sort_mode", "")
                )
            )
        }

        /**
         * 目录路径
         */
        private val pathsLiveData = MutableLiveData<List<String>>()

        /**
         * The file types the list is filtered by; empty or null shows every type.
         */
        val filterInfo = MutableLiveData<List<String>>()

        /**
         * Passes an empty message while loading and null otherwise.
         */
        fun updateLoadingMessage(viewModel: BaseFileMainViewModel, loading: Boolean) {
            viewModel.setLoadingMessage(if (loading) "" else null)
        }

        /**
         * A value of -1 means that count is left unchanged. For example, updateDataSize(vm,
         * totalFileCount = 12) changes only totalFileCount. The same FileCounts object is changed
         * in place and assigned back, so observers of dataSize are notified again. Nothing is
         * changed when dataSize holds null.
         */
        fun updateDataSize(
            viewModel: BaseFileMainViewModel,
            folderCount: Int = -1,
            shownFolderCount: Int = -1,
            totalFileCount: Int = -1,
            fileDone: Int = -1
        ) {
            val builder = viewModel.dataSize.value
            if (builder != null) {
                if (folderCount != -1) {
                    builder.folderCount = folderCount
                }
                if (shownFolderCount != -1) {
                    builder.shownFolderCount = shownFolderCount
                }
                if (totalFileCount != -1) {
                    builder.totalFileCount = totalFileCount
                }
                if (fileDone != -1) {
                    builder.fileDone = fileDone
                }
            }
            viewModel.dataSize.value = builder
            LogUtils.logTagged(Log.DEBUG, TAG, "updateDataSize: $builder")
        }
    }

    //是否加载过
    var isLoaded = false

    //标签列表 文件夹导航
    val dirs = ArrayList<Directory>()

    /**
     * The query is rebuilt each time sortMode emits, and currentFolderId is read at that moment.
     * The else branch covers TIME_DESC.
     */
    val folderList: LiveData<List<Folder>> =
        sortMode.switchMap { sortMode ->
            when (sortMode) {
                SortMode.NAME_DESC -> AppUtils.getScanService().observeSubFoldersByNameDesc(
                    currentFolderId
                )

                SortMode.TIME_ASC -> AppUtils.getScanService().observeSubFoldersByUpdateTime(
                    currentFolderId
                )

                SortMode.NAME_ASC -> AppUtils.getScanService().observeSubFoldersByName(
                    currentFolderId
                )

                else -> // SortMode.TIME_DESC
                    AppUtils.getScanService().observeSubFoldersByUpdateTimeDesc(currentFolderId)
            }
        }

    /**
     * Uses the same mode-to-query mapping as folderList, but selects the files of the current
     * folder.
     */
    val fileList: LiveData<List<Folder>> =
        sortMode.switchMap { sortMode ->
            when (sortMode) {
                SortMode.NAME_DESC -> AppUtils.getScanService().observeFilesByNameDesc(
                    currentFolderId
                )

                SortMode.TIME_ASC -> AppUtils.getScanService().observeFilesByUpdateTime(
                    currentFolderId
                )

                SortMode.NAME_ASC -> AppUtils.getScanService().observeFilesByName(
                    currentFolderId
                )

                else -> // SortMode.TIME_DESC
                    AppUtils.getScanService().observeFilesByUpdateTimeDesc(currentFolderId)
            }
        }

    /**
     * Pushing a Directory onto dirs or popping one off changes which folder the next rebuilt query
     * uses.
     */
    val currentFolderId: String
        get() = getPath(dirs)

    // 列表显示的文件夹数量上限
    val folderShowCount = MutableLiveData(0)

    val showOldClassifyTips = MutableLiveData(false)

    /**
     * Uses postValue, so it may be called off the main thread.
     */
    fun refreshData() {
        val isGridStyle = MmkvStore.instance.getBoolean("is_grid_style", false)
        this.isGridStyle.postValue(isGridStyle)
    }

    fun closeOldClassifyTips() {
        // The flag is stored so the tip stays hidden on later launches, not only in this instance.
        MmkvStore.instance.putBoolean("need_show_old_classify_tips", false)
        showOldClassifyTips.value = false
    }

    /**
     * 是否为网格样式
     */
    var isGridStyle = MutableLiveData(MmkvStore.instance.getBoolean("is_grid_style", false))

    /**
     * 是否第一次加载
     */
    var firstLoad = MutableLiveData(true)

    val dataSize = MutableLiveData(FileCounts())

    /**
     * Set to true by the file tasks once a change is written.
     */
    val refreshTrigger = MutableLiveData<Boolean>()

    /**
     * True while a folder move or copy runs; the page shows its loading dialog meanwhile.
     */
    val subTaskRunning = MutableLiveData<Boolean>()

    /**
     * Set when the zip export's PDF is cancelled; the export stops before its next folder.
     */
    var isCancelled = false

    /**
     * Returns null until filterInfo is first set.
     */
    fun getFilterList(): List<String>? = filterInfo.value

    val paths: List<String>?
        get() = pathsLiveData.value

    ////region_files region_files region_files 处理文件相关操作
    fun getPath(ids: List<Directory>): String {
        val size = ids.size
        // An empty list gives getOrNull(-1), which is null, so the result is "".
        val id = ids.getOrNull(size - 1)?.id
        return id ?: ""
    }

    fun printFiles(
        files: List<ScanFile>?,
        fileName: String?,
        callback: OperationCallback,
        isCompressFile: Boolean,
        isToPrint: Boolean
    ) {
        // Null or empty input returns without any callback, so hideLoading is not called.
        if (files == null || files.isEmpty()) {
            return
        }
        // The outcome reaches the page only through the adapter's callbacks.
        PdfCreator.getInstance().createPdf(
            files,
            fileName,
            PdfCallbackAdapter(callback = callback, isToPrint = isToPrint),
            isCompressFile,
            "FileMainFragment2"
        )
    }

    /**
     * Content URIs of the pages' pictures, which the system print service takes as images.
     */
    fun getTempPdfUris(files: List<ScanFile>): ArrayList<Parcelable> {
        val uris = ArrayList<Parcelable>()
        // Produces one URI per page, in the same order as files.
        files.forEach { uris.add(AppUtils.getFileUri(it.path)) }
        return uris
    }

    /**
     * @param isHomePage 是否为首页
     * @param showingCollapseButton 是否有折叠按钮
     * @param unfold 当前按钮的折叠状态
     */
    fun refreshSectionState(isHomePage: Boolean, showingCollapseButton: Boolean, unfold: Boolean) {
        // For example, on the home page with no collapse button, unfold = true gives 10 folders
        // and unfold = false gives 6. Every other case gives Int.MAX_VALUE, so the list is not
        // capped.
        folderShowCount.value = if (isHomePage && !showingCollapseButton) {
            if (unfold) {
                10
            } else {
                6
            }
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Maps PdfCreator events onto OperationCallback. isToPrint chooses whether a finished PDF goes
     * to the print path or to onPdfReady.
     */
    private class PdfCallbackAdapter(
        private val callback: OperationCallback,
        private val isToPrint: Boolean
    ) : PdfCreator.PdfCallback {
        override fun onSuccess(pdfPath: String) {
            callback.hideLoading()
            // When printing, onPrintFile is called only if the path names an existing regular
            // file. Otherwise the only effect is the hideLoading call above.
            if (isToPrint) {
                LogUtils.logTagged(Log.INFO, TAG, "createPdfSuccess and print")
                val file = File(pdfPath)
                if (file.isFile) {
                    callback.onPrintFile(pdfPath)
                }
            } else {
                callback.onPdfReady(pdfPath)
            }
        }

        override fun onCancel() {
            LogUtils.logTagged(Log.INFO, TAG, "cancelCreatePdf")
            callback.hideLoading()
        }

        override fun onStart() {
            LogUtils.logTagged(Log.INFO, TAG, "createPdfFail")
            val app = ModuleApplication.getApplication()
            callback.onToast(
                app.getString(R.string.toast_create_pdf_fail)
            )
            callback.hideLoading()
        }

        override fun onFinish() {
            callback.showLoading()
        }

        override fun onProgress(processed: Int, total: Int) {
            // Passes both numbers through unchanged, in the same order.
            callback.onProgress(processed, total)
        }
    }

    /**
     * 回调接口，传递给页面
     */
    interface OperationCallback {
        fun onPdfReady(pdfFilePath: String)

        fun onPrintFile(path: String)

        fun onToast(string: String)

        fun hideLoading()

        fun showLoading()

        fun onProgress(progress: Int, index: Int)

        fun onShareFiles(files: ArrayList<Parcelable>)
    }

    ////endregion_files region_files region_files 处理文件相关操作
}
