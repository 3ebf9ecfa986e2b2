/*
 * Cancel callback for the processing dialog that stops the server request. It completes and closes
 * the dialog, then sets the activity's cancelProcessing flag. Finally it cancels network calls
 * tagged "scanner_activity_tag" and adds that tag to the presenter's activeTags.
 */
package app.scan.ui.listener;

import android.util.Log;
import app.network.NetworkRepository;
import app.scan.presenter.ScannerPresenter;
import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class CancelServerRequestListener implements LoadingDialog.Builder.CancelCallback {
    public final ScannerActivity activity;

    public CancelServerRequestListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        ScannerActivity activity = this.activity;
        if (activity.processingDialog != null && activity.processingDialog.isShowing()) {
            // Progress is completed before the dismiss, and only while the dialog is still
            // showing.
            activity.processingDialog.completeProgress();
            activity.processingDialog.dismiss();
        }
        activity.cancelProcessing = true;
        ScannerPresenter presenter = (ScannerPresenter) activity.presenter;
        LogUtils.logTagged(Log.DEBUG, "ScannerPresenter", "cancelServerRequest");
        // The same tag string is used for the cancel call and for the presenter entry, so the two
        // must stay in step.
        NetworkRepository.getInstance().cancelCall("scanner_activity_tag");
        presenter.activeTags.add("scanner_activity_tag");
    }
}
