/*
 * Runnable that tells PictureEditActivity its current page has changed.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditPageChangedRunnable implements Runnable {
    public final PictureEditActivity activity;

    public PictureEditPageChangedRunnable(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PictureEditActivity activity = this.activity;
        // The position is read when the runnable executes, not when it was posted.
        activity.notifyPageChanged(activity.getCurrentPosition());
    }
}
