/*
 * Creates an empty "normal" folder row, under an optional parent, through the scan service and
 * passes the generated id to the callback. When a parent id is given, the parent's update time is
 * bumped first, so it changes even if the insert then fails.
 */
package app.file.task

import android.text.TextUtils
import app.common.ui.DensityUtils
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder

internal class CreateFolderTask(
    private val parentId: String?,
    private val name: String,
    private val tabType: Int,
    private val label: String?,
    private val callback: (String) -> Unit
) : ThreadUtils.Task<Boolean>() {

    override fun doInBackground(): Boolean? {

        // isEmpty treats both null and "" as no parent, so a root-level folder skips this update.
        if (!TextUtils.isEmpty(parentId)) {
            AppUtils.getScanService().updateFolderTime(parentId, System.currentTimeMillis())
        }
        val time = System.currentTimeMillis()
        val folder = Folder()
        folder.id = DensityUtils.generateId()
        folder.name = name
        folder.coverURL = ""
        folder.createTime = time
        folder.updateTime = time
        folder.count = 0
        folder.parentFileId = parentId
        folder.type = "normal"
        folder.tabType = tabType
        if (label != null) {
            folder.label = label
        }
        // The callback gets the id once insertFolder has stored the row; a failed insert throws
        // before it.
        AppUtils.getScanService().insertFolder(folder)
        callback.invoke(folder.id)

        return true
    }

    override fun onSuccess(result: Boolean?) {
    }
}
