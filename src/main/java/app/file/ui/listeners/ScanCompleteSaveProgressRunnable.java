/*
 * Updates the album-save progress dialog in ScanCompleteActivity. It shows or hides the common
 * dialog, picks a style from the file count, and writes a current-of-total tip. It is built with
 * the progress values, so each instance describes one snapshot.
 */
package app.file.ui.listeners;

import android.util.Log;

import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

import java.util.Objects;

public final class ScanCompleteSaveProgressRunnable implements Runnable {
    public final ScanCompleteActivity activity;
    public final int currentIndex;
    public final boolean showFlag;
    public final int totalSize;

    public ScanCompleteSaveProgressRunnable(ScanCompleteActivity activity, boolean showFlag, int currentIndex, int totalSize) {
        this.activity = activity;
        this.showFlag = showFlag;
        this.currentIndex = currentIndex;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        ScanCompleteActivity activity = this.activity;
        boolean show = this.showFlag;
        int index = this.currentIndex;
        int total = this.totalSize;
        Objects.requireNonNull(activity);
        LogUtils.logTagged(Log.DEBUG, "ScanCompleteActivity", "show :" + show + ",curindex:" + index + ",fileTotalSize:" + total);
        LoadingDialog loadingDialog = activity.commonDialog;
        // When the flag is false, or there is no dialog, the dialog is only hidden if it is
        // showing, and no text is set.
        if (loadingDialog == null || !show) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                activity.commonDialog.dismiss();
                return;
            }
            return;
        }
        // Style and cancel tip are set only when the dialog first appears. For example, total 3
        // picks loading_f_style, while total 1 or 0 picks loading_a_style.
        if (!loadingDialog.isShowing()) {
            String styleName;
            if (total > 1) {
                styleName = "loading_f_style";
            } else {
                styleName = "loading_a_style";
            }
            activity.commonDialog.showStyle(styleName);
            LoadingDialog dialog = activity.commonDialog;
            // This tip is the flag that ScanCompleteCancelListener receives, so cancelling the
            // dialog routes to the share helper.
            dialog.cancelTip = "save_bitmap_to_album";
        }
        // The tip is refreshed on every call. For example, index 2 and total 5 fill the format
        // string with 2 and 5.
        String tip = activity.getResources().getString(R.string.save_bitmap_to_gallery_progress, Integer.valueOf(index), Integer.valueOf(total));
        activity.commonDialog.setTipText(tip);
    }
}
