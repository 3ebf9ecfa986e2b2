/*
 * When run, asks MainFolderAdapter to scroll to the adapter's waitingAnimFolderId, which is read
 * at run time rather than at construction.
 */
package app.file.ui.adapter.listener

import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderAdapter

class FolderRefreshRunnable(adapter: MainFolderAdapter) : Runnable {

    private val mAdapter: MainFolderAdapter

    init {
        mAdapter = adapter
    }

    override fun run() {
        MainFolderAdapter.scrollToFolderId(mAdapter, mAdapter.waitingAnimFolderId)
    }
}
