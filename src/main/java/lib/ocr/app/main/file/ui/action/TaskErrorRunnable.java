package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * A crop or recognition failed on the document edit page: the dialogs close and Next is enabled again.
 */
public final class TaskErrorRunnable implements Runnable {
    public final DocumentEditActivity activity;

    public TaskErrorRunnable(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipDialogHelper.dismiss();
        activity.loadingDialog.dismiss();
        activity.nextView.setEnabled(true);
    }
}
