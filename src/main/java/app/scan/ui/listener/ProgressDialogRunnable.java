/*
 * Creates the activity's processing dialog on first use, then shows a progress style and runs it
 * for an estimated time per page. Table documents get 2500 ms per page and others 1000 ms. More
 * than one page uses "progress_c_style" with the total time, and a single page uses
 * "progress_b_style".
 */
package app.scan.ui.listener;

import android.text.TextUtils;

import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 进度对话框Runnable
 */
public final class ProgressDialogRunnable implements Runnable {
    public final ScannerActivity activity;
    public final int pageCount;

    public ProgressDialogRunnable(ScannerActivity activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        int pageCount = this.pageCount;
        // Built once and kept on the activity; its close button calls CancelServerRequestListener.
        if (activity.processingDialog == null) {
            LoadingDialog.Builder processingBuilder = new LoadingDialog.Builder(activity);
            processingBuilder.tipEnabled = true;
            processingBuilder.showCloseButton = true;
            processingBuilder.cancelCallback = new CancelServerRequestListener(activity);
            activity.processingDialog = processingBuilder.createDialog(true);
        }
        boolean processTable = TextUtils.equals(activity.documentType, "table");
        if (pageCount > 1) {
            activity.processingDialog.showStyle("progress_c_style");
            int perPageTime = processTable ? 2500 : 1000;
            // E.g. 3 table pages run for 3 × 2500 = 7500 ms; a pageCount of 0 or below takes the
            // single-page branch.
            int totalTime = perPageTime * pageCount;
            activity.processingDialog.runProgress(totalTime, pageCount);
        } else {
            activity.processingDialog.showStyle("progress_b_style");
            activity.processingDialog.runProgress(processTable ? 2500 : 1000, pageCount);
        }
    }
}
