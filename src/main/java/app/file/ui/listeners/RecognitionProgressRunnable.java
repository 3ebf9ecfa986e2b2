/*
 * Shows recognition progress for a given page count. The cancelable progress dialog is created on
 * first use and wired to RecognitionCancelListener. The dialog style and the expected duration
 * depend on the page count and on table mode.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import app.ui.loading.LoadingDialog;

public final class RecognitionProgressRunnable implements Runnable {
    public final RecognitionResultEditActivity activity;
    public final int index;

    public RecognitionProgressRunnable(RecognitionResultEditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        RecognitionResultEditActivity activity = this.activity;
        int count = index;
        // The dialog is created only once and reused on later runs, so its cancel callback is
        // bound to this activity.
        if (activity.progressDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
            builder.cancelable = true;
            builder.cancelCallback = new RecognitionCancelListener(activity);
            activity.progressDialog = builder.createDialog(true);
        }
        // Expected duration per page in ms
        int longDuration = 2500;
        if (count > 1) {
            activity.progressDialog.showStyle("progress_c_style");
            // Example: 3 pages in text mode give 3000 ms; in table mode they give 7500 ms.
            activity.progressDialog.runProgress((!activity.isTableMode ? 1000 : longDuration) * count, count);
        } else {
            // A count of 1 or less uses the single-page style and one page's duration. The raw
            // count is still passed through.
            activity.progressDialog.showStyle("progress_b_style");
            activity.progressDialog.runProgress(!activity.isTableMode ? 1000 : longDuration, count);
        }
    }
}
