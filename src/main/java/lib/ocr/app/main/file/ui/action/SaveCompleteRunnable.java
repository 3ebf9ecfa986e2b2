package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * The document of the document edit page is stored: the waiting dialog closes and the page closes.
 */
public final class SaveCompleteRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public SaveCompleteRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipDialogHelper.dismiss();
        activity.finish();
    }
}
