package lib.ocr.app.main.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * A recognition ended on the document edit page: the recognising dialog closes and Next is
 * enabled again; a failure leaves the pages as they are.
 */
public final class RecognizedRunnable implements Runnable {
    public final DocumentEditActivity activity;
    public final boolean isSuccess;

    public RecognizedRunnable(DocumentEditActivity activity, boolean isSuccess) {
        this.activity = activity;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        activity.nextView.setEnabled(true);
    }
}
