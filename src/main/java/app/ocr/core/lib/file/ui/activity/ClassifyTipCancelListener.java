package app.ocr.core.lib.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;
import com.dorrador.bigbang.ocr.file.views.ClassifyTipDialog;

/**
 * Cancel of the archive tip on the document's picture list: the tip closes, nothing is archived.
 */
public final class ClassifyTipCancelListener implements View.OnClickListener {
    public final DocPictureListActivity activity;
    public final ClassifyTipDialog.Builder builder;

    public ClassifyTipCancelListener(DocPictureListActivity activity, ClassifyTipDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
