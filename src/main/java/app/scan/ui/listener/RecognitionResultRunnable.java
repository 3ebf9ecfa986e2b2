/*
 * Handles the end of a recognition request. It stops scanning, then on success notifies the
 * MainThreadCallback service and routes to the result edit screen with the files and result path.
 * On failure it either clears cancelProcessing, when that flag was set, and writes only a debug
 * log, or it shows a sync-error toast.
 */
package app.scan.ui.listener;

import android.util.Log;
import app.common.ui.ToastUtils;
import app.folder.callback.MainThreadCallback;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;

/**
 * 识别结果Runnable
 */
public final class RecognitionResultRunnable implements Runnable {
    public final ScannerActivity activity;
    public final String tag;
    public final boolean success;
    public final ArrayList files;
    public final String resultPath;

    public RecognitionResultRunnable(ScannerActivity activity, String tag, boolean success, ArrayList files,
            String resultPath) {
        this.activity = activity;
        this.tag = tag;
        this.success = success;
        this.files = files;
        this.resultPath = resultPath;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        boolean success = this.success;
        ArrayList files = this.files;
        String resultPath = this.resultPath;

        // Scanning stops on every outcome, before any routing or message.
        activity.stopScan();
        if (success) {
            // The callback service is looked up from ServiceManager each time a successful result
            // arrives.
            MainThreadCallback folderCallback = ServiceManager.get(MainThreadCallback.class);
            // Table documents and table retakes call onDataFailed, others onDataLoaded. Both then show
            // the same result dialog.
            if ("table".equals(activity.documentType)
                    || "retake_from_activity_table_recognition_on_text"
                    .equals(activity.retakeSource)) {
                folderCallback.onDataFailed();
                activity.routeToRecognition(files, resultPath,
                        "recognition_result_edit_activity", false);
            } else {
                folderCallback.onDataLoaded();
                activity.routeToRecognition(files, resultPath,
                        "recognition_result_edit_activity", false);
            }
        } else if (activity.cancelProcessing) {
            LogUtils.logTagged(Log.DEBUG, ScannerActivity.TAG, "cancelServerRequest and process after finishRecognition");
            activity.cancelProcessing = false;
        } else {
            ToastUtils.show(activity.getString(R.string.sync_error_tip));
        }
    }
}
