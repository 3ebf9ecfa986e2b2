package app.ocr.core.lib.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

/**
 * Delete on the delete question of the document's picture list: the selected pictures are deleted.
 */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final DocPictureListActivity activity;

    public DeleteConfirmListener(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.presenter.deleteScanFiles(activity.folder, activity.adapter.getSelectedFiles());
    }
}
