/*
 * Reads the scan preferences, the sort mode and the list or grid style, and sends them as one
 * tracking event; the task itself returns null.
 */
package app.file.task

import app.fileops.VCodeTracker
import app.storage.MmkvStore
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel
import com.dorrador.bigbang.ocr.file.viewmodel.SortMode

/**
 * 文件统计
 *
 */
internal class FolderStatsTask : ThreadUtils.Task<String?>() {

    override fun doInBackground(): String? {

        val folder = AppUtils.getScanService().getPreferences().toString()
        // When no sort mode is set yet, TIME_DESC is reported.
        val sortName = (BaseFileMainViewModel.sortMode.value ?: SortMode.TIME_DESC).toVCodeValue()

        // The stored "is_grid_style" flag maps to "thumb"; false or unset gives "list".
        val displayType = if (MmkvStore.instance.getBoolean("is_grid_style", false)) {
            "thumb"
        } else {
            "list"
        }

        VCodeTracker.INSTANCE.sendEvent("A553|13|1|14", hashMapOf("sort_type" to sortName, "display_type" to displayType, "folder_info" to folder))
        return null
    }
}
