/*
 * Applies the watermark dialog's text to the page shown: it drops that page's cached bitmap, marks
 * the watermark button, has the presenter store the text and closes the dialog.
 */
package lib.scanner.app.core.file.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Confirm of the picture detail page's watermark dialog: the text entered goes over the page shown
 * and is stored.
 */
public final class WatermarkConfirmListener implements View.OnClickListener {
    public final PictureDetailActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkConfirmListener(PictureDetailActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String text = builder.getEditView().getText().toString().trim();
        // Blank or whitespace-only input returns early, and the dialog stays open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int position = activity.getCurrentPosition();
        // Removing this position's cached bitmap means the next draw of this page does not reuse
        // the picture without the watermark.
        activity.adapter.bitmapCache.remove(position);
        activity.updateWatermarkButton(true);
        activity.presenter.updateWatermark(text, activity.scanFiles.get(position));
        builder.cancelDialog();
    }
}
