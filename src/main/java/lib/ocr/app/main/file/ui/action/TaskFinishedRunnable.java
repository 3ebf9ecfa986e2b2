package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * A crop or recognition ended on the document edit page: the dialogs close.
 */
public final class TaskFinishedRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public TaskFinishedRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipDialogHelper.dismiss();
        activity.loadingDialog.dismiss();
    }
}
