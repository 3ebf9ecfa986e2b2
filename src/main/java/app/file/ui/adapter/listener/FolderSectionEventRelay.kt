/*
 * Logs folder section events and forwards them to the helper's current listener. The listener is
 * read per event, so a null or swapped listener takes effect at once.
 */
package app.file.ui.adapter.listener

import com.dorrador.bigbang.ocr.file.ui.adapter.MainFolderSectionAdapter

class FolderSectionEventRelay(private val helper: MainFileAdapterHelper) :
    MainFolderSectionAdapter.SectionActionListener {

    override fun onToggle(showingCollapseButton: Boolean) {
        helper.logMessage("onFolderSectionShowAllStatusChanges: showingCollapseButton = $showingCollapseButton")
        helper.listener?.onShowAllChanged(showingCollapseButton)
    }

    override fun onKnowClick() {
        helper.logMessage("onOldClassifyTipsClose")
        helper.listener?.onClassifyTipsClosed()
    }

}
