package lib.ocr.app.main.file.ui.action;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Confirm on the leave question of the document edit page: the page closes.
 */
public final class BackConfirmListener implements View.OnClickListener {
    public final DocumentEditActivity activity;

    public BackConfirmListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backDialog.dismiss();
        activity.finish();
    }
}
