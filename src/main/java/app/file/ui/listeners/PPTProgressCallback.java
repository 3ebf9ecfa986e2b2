/*
 * Forwards save progress from the share handler to the PPT preview page, so the dialog update runs
 * on the UI thread whichever thread reports it.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import app.share2.ShareHandler;

public final class PPTProgressCallback implements ShareHandler.ProgressCallback {
    public final PPTPreviewActivity activity;

    public PPTProgressCallback(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(boolean isShow, int current, int total) {
        // The runnable takes total before current, the reverse of this method's parameter order.
        activity.runOnUiThread(new PptSaveProgressRunnable(activity, isShow, total, current));
    }
}
