/*
 * Closes the watermark text dialog through its builder's cancelDialog. No watermark is set, no
 * counter changes, the pictures stay as they are, and any text typed is left behind.
 */
package lib.ocr.app.main.file.ui.color;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Cancel on the colour adjust page's watermark dialog: the dialog closes.
 */
public final class WatermarkCancelListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkCancelListener(ColorAdjustActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
