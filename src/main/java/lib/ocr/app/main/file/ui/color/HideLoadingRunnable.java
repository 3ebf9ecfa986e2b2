/*
 * A Runnable that calls the colour adjust page's hideProgressDialog, so closing the waiting dialog
 * can be handed to a handler or thread as a task.
 */
package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Hides the colour adjust page's waiting dialog.
 */
public final class HideLoadingRunnable implements Runnable {
    public final ColorAdjustActivity activity;

    public HideLoadingRunnable(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
    }
}
