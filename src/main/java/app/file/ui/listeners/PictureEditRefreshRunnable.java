/*
 * Copies the value from the activity's getCurrentPosition into its currentPosition field and then
 * refreshes the page, so the refresh uses the new index.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditRefreshRunnable implements Runnable {

    public final PictureEditActivity activity;

    @Override
    public final void run() {
        activity.currentPosition = activity.getCurrentPosition();
        activity.refreshCurrentPage();
    }

    public PictureEditRefreshRunnable(PictureEditActivity activity) {
        this.activity = activity;
    }
}
