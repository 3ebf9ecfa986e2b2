package app.ocr.shared.module.file.ui.fragment

import app.share2.ShareHandler
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment

/**
 * Opens the share sheet for what the file list exports: the pages of one folder (scanFiles), as
 * pictures or a PDF, or several folders (fileMap by folder id) as a PDF. The handler is kept on
 * the fragment as saveHelper, named after the first folder.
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
        handler.setImages(scanFiles, null)
        handler.setPdf(null)
        handler.setFileName2(folders[0].name)
        fragment.saveHelper = handler
        handler.show2()
    }
}
