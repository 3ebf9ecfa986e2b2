/*
 * Shows one folder's contents with the shared file-list fragment, outside home mode, and handles
 * back by popping one navigation entry.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment

import android.os.Bundle
import androidx.navigation.Navigation
import app.common.ui.AppInfo
import app.util.StringUtils
import com.dorrador.bigbang.ocr.file.viewmodel.FileFolderViewModel
import org.greenrobot.eventbus.EventBus

class FileFolderFragment: BaseFileMainFragment<FileFolderViewModel>() {

    @JvmField
    var folderId : String = ""

    override fun initArguments(args: Bundle?) {
        // Requires a non-null arguments bundle; if the key is missing, the folder id is empty.
        folderId = args!!.getString("foler_fragment_folder_id", "").toString()
    }

    override fun onResume() {
        super.onResume()
        // The tip event is posted only while files are not being selected.
        if (AppInfo.flag && !isSelecting()) {
            StringUtils.postEvent("main_show_file_take_shoot_tip", 1026, EventBus.getDefault())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isHomeMode(): Boolean = false

    override fun onBack(): Boolean {
        val navController = Navigation.findNavController(mBinding.root)
        // Returns false when there was nothing to pop.
        return navController.popBackStack()
    }
}
