/*
 * Looks up the name of the parent of the scan-complete page's folder on a background thread and,
 * on success, shows it in the recent scanner label.
 */
package app.file.ui.listeners;

import android.text.TextUtils;
import android.widget.TextView;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public class FolderNameTask extends ThreadUtils.Task {
    public final ScanCompleteActivity activity;

    public FolderNameTask(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Throwable {
        // A folder without a parent id yields an empty string, which onSuccess treats as nothing
        // to show; otherwise the parent folder is fetched from the scan service by id.
        return TextUtils.isEmpty(activity.folder.getParentFileId()) ? "" : AppUtils.getScanService().findFolderById(activity.folder.getParentFileId()).getName();
    }

    @Override
    public void onSuccess(Object parentName) {
        String name = (String) parentName;
        // A null or empty name leaves the label with its current text.
        if (!TextUtils.isEmpty(name)) {
            TextView recentScannerText = activity.recentScannerText;
            if (recentScannerText != null) {
                recentScannerText.setText(name);
            }
        }
    }
}
