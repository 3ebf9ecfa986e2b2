/*
 * Cancel callback for the recognition loading dialog. It completes and dismisses the progress
 * dialog, then sets isCancelServerRequest so the finish path treats the failure as a cancel rather
 * than an error. When the first scan file is present, it cancels the network call tagged with
 * recognizeTag and records that tag in the presenter's pendingKeys.
 */
package app.file.ui.listeners;

import android.app.Dialog;
import android.util.Log;

import app.file.scan.ScanFileBusiness;
import app.network.NetworkRepository;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public final class RecognitionCancelListener implements LoadingDialog.Builder.CancelCallback {
    public final RecognitionResultEditActivity activity;

    public RecognitionCancelListener(RecognitionResultEditActivity recognitionResultEditActivity) {
        this.activity = recognitionResultEditActivity;
    }

    @Override
    public final void onCancel() {
        RecognitionResultEditActivity activity = this.activity;
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.completeProgress();
            activity.progressDialog.dismiss();
        }
        // Read and reset by CropReRecognizeTask's failure branch, which then skips the error
        // toast.
        activity.isCancelServerRequest = true;
        LogUtils.logTagged(Log.DEBUG, "TextRecognitionResultActivity", "cancel Server Request");
        // The network cancel and the pendingKeys entry depend only on the first scan file being
        // non-null.
        if ((ScanFile) activity.scanFiles.get(0) != null) {
            ScanFileBusiness business = activity.presenter;
            String requestId = activity.recognizeTag;
            NetworkRepository.getInstance().cancelCall(requestId);
            business.pendingKeys.add(requestId);
        }
    }
}
