package lib.ocr.app.main.file.ui.action;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Cancel on the retake question of the document edit page: the question closes.
 */
public final class RetakeCancelListener implements View.OnClickListener {
    public final DocumentEditActivity activity;

    public RetakeCancelListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retakeDialog.dismiss();
    }
}
