package app.ocr.core.lib.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.views.ClassifyTipDialog;

/**
 * "Archive" on the archive tip: the tip closes and the folder picker opens for the document.
 */
public final class GoClassifyListener implements View.OnClickListener {
    public final DocPictureListActivity activity;
    public final ClassifyTipDialog.Builder builder;

    public GoClassifyListener(DocPictureListActivity activity, ClassifyTipDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
        activity.showClassifyDialog(activity.folder.getName());
    }
}
