/*
 * A Runnable that calls the colour adjust page's showProgressDialog, the counterpart of its
 * HideLoadingRunnable, so showing can be queued as a task.
 */
package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Shows the colour adjust page's waiting dialog.
 */
public final class ShowLoadingRunnable implements Runnable {
    public final ColorAdjustActivity activity;

    public ShowLoadingRunnable(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showProgressDialog();
    }
}
