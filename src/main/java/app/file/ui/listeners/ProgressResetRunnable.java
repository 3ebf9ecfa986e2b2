/*
 * Completes and then closes the recognition result page's progress dialog, if one exists.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

import app.ui.loading.LoadingDialog;

public final class ProgressResetRunnable implements Runnable {
    public final RecognitionResultEditActivity activity;

    public ProgressResetRunnable(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.completeProgress();
            // dismissDelayed(50) comes after completeProgress, so the dialog reaches its completed
            // state before it is dismissed.
            activity.progressDialog.dismissDelayed(50);
        }
    }
}
