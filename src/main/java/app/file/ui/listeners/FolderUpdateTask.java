/*
 * Records the current time as the update time of a folder's parent, as a background task. The
 * Folder is captured when the task is built, and doInBackground reads its parent id when the task
 * runs.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;

public class FolderUpdateTask extends ThreadUtils.Task {
    public final Folder folder;

    public FolderUpdateTask(PictureScanEditActivity context, Folder folder) {
        this.folder = folder;
    }

    @Override
    public Object doInBackground() throws Throwable {
        // Logs, then stamps the parent folder, not the folder itself, with the wall-clock time in
        // milliseconds; the result is always true.
        LogUtils.logTagged(Log.DEBUG, "PictureScanEditActivity", "onCreateFolderSuccess for updatetime");
        AppUtils.getScanService().updateFolderTime(folder.getParentFileId(), System.currentTimeMillis());
        return true;
    }
}
