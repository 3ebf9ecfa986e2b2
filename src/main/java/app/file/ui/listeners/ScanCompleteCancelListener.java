/*
 * Handles the cancel text reported by the loading dialog in ScanCompleteActivity. It closes the
 * common dialog and then stops one of three jobs, chosen by the flag: a share-helper album save, a
 * presenter album save, or PDF creation.
 */
package app.file.ui.listeners;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import app.share2.PdfCreator;
import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.Objects;

public final class ScanCompleteCancelListener implements LoadingDialog.Builder.TextCallback {
    public final ScanCompleteActivity activity;

    public ScanCompleteCancelListener(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String cancelFlag) {
        ScanCompleteActivity activity = this.activity;
        Objects.requireNonNull(activity);
        LogUtils.logTagged(Log.DEBUG, "ScanCompleteActivity", "initInputLoading cancel flag:" + cancelFlag);
        // The dismiss is skipped when the dialog is missing or already hidden, so this can run at
        // any time.
        Dialog dialog = activity.commonDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.commonDialog.dismiss();
        }
        // The flag save_bitmap_to_album is set by ScanCompleteSaveProgressRunnable. Setting
        // loading on the share helper is how that save is told to stop.
        if (TextUtils.equals(cancelFlag, "save_bitmap_to_album")) {
            ShareHandler helper = activity.shareHelper;
            if (helper != null) {
                helper.loading = true;
            }
        } else if (TextUtils.equals(cancelFlag, "scan_complete_save_to_album")) {
            ScanCompletePresenter presenter = activity.presenter;
            if (presenter != null) {
                presenter.hasPendingAction = true;
            }
        } else {
            // Any other flag, including null, cancels the shared PdfCreator.
            PdfCreator.getInstance().cancel();
        }
    }
}
