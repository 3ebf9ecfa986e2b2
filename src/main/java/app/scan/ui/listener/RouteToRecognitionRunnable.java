/*
 * Leaves the scanner for a screen on the "file" host. It disables the shoot button and finishes
 * the screen named by a known retake source. It then forwards through the component router,
 * passing the scan files and the activity's retake, document and card settings. Afterwards it
 * zeroes lastShootTime and logs the time since lastShootClickTime. ScanResultCheckAction runs as
 * the router's after-action.
 */
package app.scan.ui.listener;

import android.util.Log;
import app.util.StringUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

/**
 * 路由到识别页面Runnable
 */
public final class RouteToRecognitionRunnable implements Runnable {
    public final ScannerActivity activity;
    public final String path;
    public final ArrayList scanFiles;
    public final String recognitionMode;
    public final boolean isSinglePhoto;

    public RouteToRecognitionRunnable(ScannerActivity activity, String path, ArrayList scanFiles,
                                      String recognitionMode, boolean isSinglePhoto) {
        this.activity = activity;
        this.path = path;
        this.scanFiles = scanFiles;
        this.recognitionMode = recognitionMode;
        this.isSinglePhoto = isSinglePhoto;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        String path = this.path;
        ArrayList scanFiles = this.scanFiles;
        String recognitionMode = this.recognitionMode;
        boolean isSinglePhoto = this.isSinglePhoto;
        // Disabled before routing so no further shot starts from this screen.
        activity.shootButton.setEnabled(false);
        // Color-adjust retakes keep their source open; each other known source has its screen
        // finished by class name, and an unknown source closes nothing.
        if (!"from_color_adjust_activity".equals(activity.retakeSource)) {
            if ("retake_from_activity_recognition_on_text".equals(activity.retakeSource)) {
                // Text and table recognition retakes both finish the same result edit screen.
                AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity");
            } else if ("retake_from_activity_table_recognition_on_text".equals(activity.retakeSource)) {
                AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity");
            } else if ("doc_scan_edit_activity".equals(activity.retakeSource)) {
                AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity");
            } else if ("a4_scan_edit_activity".equals(activity.retakeSource)) {
                AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity");
            } else if ("ppt_scan_edit_activity".equals(activity.retakeSource)) {
                AppUtils.finishActivityByName("com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity");
            }
        }
        // Every extra is read from the activity at call time except the list, mode and
        // single-photo flag passed in; requestCodeRandom gives this call its own request code.
        Router.with(activity).host("file").path(path).putParcelableArrayList("path_data_list", scanFiles).putInt("retake_pos", activity.retakePosition).putString("retake_from", activity.retakeSource).putString("recognition_mode", recognitionMode).putString("type", activity.actionType).putString("document_type", activity.documentType).putString("from_activity_path", activity.fromActivityPath).putInt("card_type", activity.cardType).putInt("number_of_photos_allowed", activity.allowedCount).putBoolean("is_single_photo_from_scan", isSinglePhoto).putString("from_activity_path_to_recognize", activity.fromRecognizePath).requestCodeRandom().afterAction(new ScanResultCheckAction(activity)).forward();
        activity.lastShootTime = 0;
        long endTime = System.currentTimeMillis();
        // The elapsed time is measured from lastShootClickTime, not the lastShootTime just zeroed,
        // e.g. a click at 1000 and an end at 3500 log 2500.
        LogUtils.logTagged(Log.INFO, ScannerActivity.TAG, StringUtils.newBuilder("end scan time:", endTime, "result:").append(endTime - activity.lastShootClickTime).toString());
    }
}
