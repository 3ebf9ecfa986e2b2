/*
 * Cancel callback for the file list's loading dialog. It dismisses the dialog if it is showing and
 * cancels the shared PdfCreator work.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import app.share2.PdfCreator;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileCancelListener implements LoadingDialog.Builder.CancelCallback {
    public final ScanFileListActivity activity;

    public ScanFileCancelListener(ScanFileListActivity scanFileListActivity) {
        this.activity = scanFileListActivity;
    }

    @Override
    public final void onCancel() {
        ScanFileListActivity activity = this.activity;
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Runs whether or not the dialog was showing, so a cancel always reaches the PDF creator.
        PdfCreator.getInstance().cancel();
    }
}
