/*
 * Forwards export progress for a PDF or other file to the UI thread through runOnUiThread, which
 * runs the LoadingDialogUpdater at once on that thread or posts it otherwise.
 */
package app.file.ui.listeners;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class ScanCompleteProgressCallback implements ShareHandler.ProgressCallback {

    public final ScanCompleteActivity activity;

    public ScanCompleteProgressCallback(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(boolean isPdf, int current, int max) {
        activity.runOnUiThread(new LoadingDialogUpdater(activity, isPdf, current, max));
    }
}
