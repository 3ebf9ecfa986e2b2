package lib.ocr.app.main.file.ui.action;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Cancel on the delete question of the document edit page: the question closes.
 */
public final class DeleteCancelListener implements View.OnClickListener {
    public final DocumentEditActivity activity;

    public DeleteCancelListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
