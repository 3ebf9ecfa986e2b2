/*
 * Background task that stamps the activity's folder with the current time. It updates the parent
 * folder's time through the scan service, then saves the folder itself.
 */
package app.file.ui.listeners;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public class UpdateFileTimeTask extends ThreadUtils.Task {
    public final ScanFileListActivity activity;

    public UpdateFileTimeTask(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Throwable {
        activity.folder.setUpdateTime(System.currentTimeMillis());
        // currentTimeMillis is read again here, so the parent's time can differ from the folder's
        // by a few milliseconds.
        AppUtils.getScanService().updateFolderTime(activity.folder.getParentFileId(), System.currentTimeMillis());
        // Saves the folder object, including the update time set above.
        AppUtils.getScanService().updateFolder(activity.folder);
        return true;
    }
}
