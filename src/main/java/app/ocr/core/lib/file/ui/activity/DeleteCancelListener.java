package app.ocr.core.lib.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

/**
 * Cancel of the delete question on the document's picture list: the question closes, the
 * selection stays.
 */
public final class DeleteCancelListener implements View.OnClickListener {
    public final DocPictureListActivity activity;

    public DeleteCancelListener(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
