/*
 * Handles cancel in the watermark dialog: the dialog closes through its builder, and the page and
 * its stored watermark stay as they were.
 */
package lib.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Cancel of the picture detail page's watermark dialog.
 */
public final class WatermarkCancelListener implements View.OnClickListener {
    public final PictureDetailActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkCancelListener(PictureDetailActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
