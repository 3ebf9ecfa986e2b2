package lib.ocr.app.main.file.ui.action;

import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Back on the recognising dialog of the document edit page: the recognition is cancelled.
 */
public final class RecognizingCancelListener implements LoadingDialog.Builder.CancelCallback {
    public final DocumentEditActivity activity;

    public RecognizingCancelListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.presenter.recognizeCanceled = true;
        activity.nextView.setEnabled(true);
    }
}
