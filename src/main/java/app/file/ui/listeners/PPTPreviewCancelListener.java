/*
 * Handles the cancel text that the loading dialog reports on PPTPreviewActivity. It first closes
 * the wait dialog, then uses the flag to pick what to stop: either it marks the album export on
 * the share helper, or it cancels PDF creation.
 */
package app.file.ui.listeners;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import app.share2.PdfCreator;
import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import java.util.Objects;

public final class PPTPreviewCancelListener implements LoadingDialog.Builder.TextCallback {
    public final PPTPreviewActivity activity;

    public PPTPreviewCancelListener(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String cancelFlag) {
        PPTPreviewActivity activity = this.activity;
        Objects.requireNonNull(activity);
        LogUtils.logTagged(Log.DEBUG, "PPTPreviewActivity", "initInputLoading cancel flag:" + cancelFlag);
        // The dismiss is guarded so that a missing or already hidden wait dialog is skipped
        // without error.
        Dialog dialog = activity.waitDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        // An album save is stopped by setting loading on the export helper; if there is no helper,
        // nothing more happens.
        if (TextUtils.equals(cancelFlag, "save_bitmap_to_album")) {
            ShareHandler share = activity.exportDialogHelper;
            if (share != null) {
                share.loading = true;
                return;
            }
            return;
        }
        // Any other flag, including null, cancels the shared PdfCreator instance.
        PdfCreator.getInstance().cancel();
    }
}
