package lib.ocr.app.main.file.ui.action;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Confirm on the retake question of the document edit page: the scanner opens to take the page again.
 */
public final class RetakeConfirmListener implements View.OnClickListener {
    public final DocumentEditActivity activity;

    public RetakeConfirmListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retakeDialog.dismiss();
        activity.handleTypeAction("type_retake");
    }
}
