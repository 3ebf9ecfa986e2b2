/*
 * Bridges view-model operation callbacks to the fragment by posting a small Runnable for each one
 * onto the activity's UI thread. When the fragment has no activity, the call is dropped. Progress
 * updates are ignored.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import android.os.Parcelable
import android.util.Log
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import java.io.File

class ViewCallback(val fragment: BaseFileMainFragment<*>) : BaseFileMainViewModel.OperationCallback {

    override fun onShareFiles(files: ArrayList<Parcelable>) {
        fragment.activity?.runOnUiThread(SharePrintRunnable(this, files))
    }

    override fun onPrintFile(path: String) {
        val file = File(path)
        // Only an existing regular file is opened; directories and missing paths are just logged.
        if (file.isFile) {
            fragment.activity?.runOnUiThread(OpenPdfRunnable(this, path))
        } else {
            LogUtils.logTagged(Log.ERROR, "BaseFileMainFragment", "print file is not a file")
        }
    }

    override fun onToast(string: String) {
        fragment.activity?.runOnUiThread(ShowToastRunnable(string))
    }

    override fun hideLoading() {
        // Dismissal cancels the dialog but keeps it in the fragment, so the next showLoading
        // reuses it.
        fragment.activity?.runOnUiThread(DismissLoadingRunnable(this))
    }

    override fun showLoading() {
        fragment.activity?.runOnUiThread(ShowLoadingRunnable(this))
    }

    override fun onProgress(progress: Int, index: Int) {}

    override fun onPdfReady(pdfFilePath: String) {
        fragment.activity?.runOnUiThread(ShowPdfRunnable(this, pdfFilePath))
    }
}
