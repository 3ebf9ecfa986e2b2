/*
 * Runs after scan results are checked. In retake or append mode it finishes the activity. It then
 * reports a count state that compares the scanned files with the album photos.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.xiaojinzi.component.support.Action;

import app.common.ui.DensityUtils;

public class ScanResultCheckAction implements Action {
    public final ScannerActivity activity;

    public ScanResultCheckAction(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // finish does not end this method, so the report below still runs.
        if ("type_retake".equals(activity.actionType) || "type_append".equals(activity.actionType)) {
            activity.finish();
        }
        if (activity.scannedFiles != null && activity.albumPhotos != null) {
            // Examples: 3 scanned and 3 album photos report "1"; 2 scanned and 0 album photos
            // report "0"; 3 scanned and 1 album photo report "2".
            if (activity.scannedFiles.size() == activity.albumPhotos.size()) {
                DensityUtils.reportCountState("1");
            } else if (activity.albumPhotos.size() == 0) {
                DensityUtils.reportCountState("0");
            } else {
                DensityUtils.reportCountState("2");
            }
        }
    }
}
