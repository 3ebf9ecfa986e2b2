/*
 * Renames an item by id through the scan service, giving it the current time and the given parent
 * id, after bumping the current folder's update time. onSuccess logs the new name and raises
 * refreshTrigger.
 */
package app.file.task

import android.util.Log

import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel

internal class RenameFileTask(
    private val viewModel: BaseFileMainViewModel,
    private val folder: Folder,
    private val name: String,
    private val parentId: String
) : ThreadUtils.Task<Boolean>() {

    override fun doInBackground(): Boolean? {
        // 记录当前目录的最新操作时间
        AppUtils.getScanService().updateFolderTime(viewModel.currentFolderId, System.currentTimeMillis())
        // The clock is read again here, so the rename time can be a few milliseconds after the
        // current folder's time.
        val time = System.currentTimeMillis()
        val scanService = AppUtils.getScanService()
        scanService.renameFile(folder.id, name, time, parentId)
        return true
    }

    override fun onSuccess(result: Boolean?) {

        LogUtils.logTagged(Log.INFO, TAG, "rename onSuccess file:$name")
        viewModel.refreshTrigger.value = true
    }

    companion object {
        private const val TAG = "FileMainViewModel"
    }
}
