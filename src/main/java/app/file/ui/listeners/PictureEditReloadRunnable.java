/*
 * Runnable that notifies PictureEditActivity of a page change for its current position.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditReloadRunnable implements Runnable {
    public final PictureEditActivity activity;

    public PictureEditReloadRunnable(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PictureEditActivity activity = this.activity;
        // The position is read at run time, so a page switch made before this runs is what gets
        // notified.
        activity.notifyPageChanged(activity.getCurrentPosition());
    }
}
