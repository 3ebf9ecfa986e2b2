/*
 * Holds a progress count and a total, both fixed at construction, and writes them into the
 * loadingDialog tip when run.
 */
package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Shows "progress/total" on the document edit page's recognising dialog.
 */
public final class UpdateProgressRunnable implements Runnable {
    public final DocumentEditActivity activity;
    public final int progress;
    public final int total;

    public UpdateProgressRunnable(DocumentEditActivity activity, int progress, int total) {
        this.activity = activity;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        // Both values are shown as given, so progress 2 with total 5 reads "2/5".
        activity.loadingDialog.showTip(progress + "/" + total);
    }
}
