package lib.ocr.app.main.file.ui.action;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Confirm on the cancel question of the document edit page: the edit is dropped and the page closes.
 */
public final class CancelDialogConfirmListener implements View.OnClickListener {
    public final DocumentEditActivity activity;

    public CancelDialogConfirmListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        activity.finish();
    }
}
