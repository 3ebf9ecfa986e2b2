/*
 * Recounts the file list after its data changes and reports the counts to the view model on the
 * main dispatcher. The total is the file adapter's item count, and the folder count is the size of
 * its folders list, or 0 when that list is null.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import app.file.ui.adapter.listener.MainFileAdapterHelper
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnFilterDataChangesRunnable(
    private val helper: MainFileAdapterHelper,
    private val fragment: BaseFileMainFragment<*>,
    private val list: List<*>?
) :
    Runnable {

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            val viewModel = fragment.viewModel as BaseFileMainViewModel
            val index = BaseFileMainFragment.defaultIndex
            val count =
                helper.fileAdapter.itemCount
            val folderCount = helper.fileAdapter.folders?.size ?: 0
            BaseFileMainViewModel.updateDataSize(viewModel, folderCount = folderCount, totalFileCount = count)
        }
    }
}
