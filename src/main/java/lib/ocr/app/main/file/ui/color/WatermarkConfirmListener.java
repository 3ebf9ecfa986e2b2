/*
 * Reads and trims the watermark text. If any text is left, it counts the use, marks the watermark
 * button on, has the presenter set the text on every picture in scanFiles, and closes the dialog.
 */
package lib.ocr.app.main.file.ui.color;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Confirm on the colour adjust page's watermark dialog: the text entered goes over every picture.
 */
public final class WatermarkConfirmListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkConfirmListener(ColorAdjustActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String text = builder.getEditView().getText().toString().trim();
        // Blank or whitespace-only input returns early with the dialog still open, so "   " sets
        // nothing and counts nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        activity.watermarkCount++;
        activity.updateWatermarkButton(true);
        activity.presenter.setWatermark(text, activity.scanFiles);
        builder.cancelDialog();
    }
}
