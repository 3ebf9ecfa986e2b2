/*
 * Cancel callback for the loading dialog: it closes the dialog if it is still on screen, then sets
 * the presenter's cancelled flag.
 */
package app.scan.ui.listener;

import app.scan.presenter.ScannerPresenter;
import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class CancelDialogListener implements LoadingDialog.Builder.CancelCallback {
    public final ScannerActivity activity;

    public CancelDialogListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        ScannerActivity activity = this.activity;
        // The null and isShowing checks skip the dismiss when there is no dialog or it is already
        // hidden.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ((ScannerPresenter) activity.presenter).cancelled = true;
    }
}
