/*
 * A Runnable that shows the edit page's loadingDialog, whose tip UpdateProgressRunnable fills and
 * which RecognizedRunnable and TaskErrorRunnable dismiss.
 */
package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Shows the document edit page'\''s recognising dialog.
 */
public final class ShowProgressRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public ShowProgressRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show();
    }
}
