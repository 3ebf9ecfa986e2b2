/*
 * A Runnable that shows the edit page's tipDialogHelper, the counterpart of HideLoadingRunnable,
 * so showing the waiting dialog can be queued as a task.
 */
package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Shows the document edit page'\''s waiting dialog.
 */
public final class ShowLoadingRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public ShowLoadingRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipDialogHelper.show();
    }
}
