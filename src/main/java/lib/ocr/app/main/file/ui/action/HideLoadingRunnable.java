/*
 * A Runnable that dismisses the edit page's tipDialogHelper, so closing the waiting dialog can be
 * handed to a handler or thread as a task.
 */
package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Hides the document edit page'\''s waiting dialog.
 */
public final class HideLoadingRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public HideLoadingRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipDialogHelper.dismiss();
    }
}
