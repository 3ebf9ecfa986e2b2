/*
 * Runnable that shows, updates or hides the scan-complete page's loading dialog while images are
 * saved to the gallery. It uses the visible flag and the current and total counts captured at
 * construction.
 */
package app.file.ui.listeners;

import android.app.Dialog;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class LoadingDialogUpdater implements Runnable {
    public final ScanCompleteActivity activity;
    public final boolean visible;
    public final int currentIndex;
    public final int total;

    public LoadingDialogUpdater(ScanCompleteActivity activity, boolean visible, int currentIndex, int total) {
        this.activity = activity;
        this.visible = visible;
        this.currentIndex = currentIndex;
        this.total = total;
    }

    @Override
    public final void run() {
        LogUtils.logTagged(Log.DEBUG, "ScanCompleteActivity",
                "isShowLoading show :" + visible + ",curindex:" + currentIndex + ",fileTotalSize:" + total);
        Dialog commonDialog = activity.commonDialog;
        // When visible, a hidden dialog is first shown in a style chosen by total and then given
        // the progress text; when not visible, a showing dialog is dismissed.
        if (commonDialog != null && visible) {
            if (!commonDialog.isShowing()) {
                // Example: total 5 picks loading_f_style and total 1 picks loading_a_style; the
                // cancel tip is set only when the dialog is first shown.
                activity.commonDialog.showStyle(total > 1 ? "loading_f_style" : "loading_a_style");
                activity.commonDialog.cancelTip = "scan_complete_save_to_album";
            }
            // currentIndex and total go into the progress string as given, with no offset, so 2
            // and 5 are shown as 2 and 5.
            String progressText = activity.getResources()
                    .getString(R.string.save_bitmap_to_gallery_progress, Integer.valueOf(currentIndex), Integer.valueOf(total));
            activity.commonDialog.setTipText(progressText);
        } else if (commonDialog != null && commonDialog.isShowing()) {
            activity.commonDialog.dismiss();
        }
    }
}
