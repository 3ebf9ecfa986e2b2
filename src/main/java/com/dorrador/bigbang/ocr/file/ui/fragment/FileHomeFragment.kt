package com.dorrador.bigbang.ocr.file.ui.fragment

import com.dorrador.bigbang.ocr.file.viewmodel.FileHomeViewModel

/**
 * Start page of the Files tab: the root folders and the documents in them, with the office
 * documents entry first. Sub-folders open as FileFolderFragment.
 */
class FileHomeFragment : BaseFileMainFragment<FileHomeViewModel>() {

    override fun isHomeMode(): Boolean = true

    /**
     * The root has nothing to go back to inside the tab, so back is left to the host.
     */
    override fun onBack(): Boolean = false
}
