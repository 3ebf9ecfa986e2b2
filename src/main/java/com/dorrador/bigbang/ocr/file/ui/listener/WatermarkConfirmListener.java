/*
 * Stores the trimmed dialog text as the current page's watermark. It then makes that row redraw,
 * marks the watermark button and closes the dialog.
 */
package com.dorrador.bigbang.ocr.file.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Confirm of the detail page's watermark dialog: the text entered goes over the current page.
 */
public final class WatermarkConfirmListener implements View.OnClickListener {
    public final A4PictureDetailActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkConfirmListener(A4PictureDetailActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String text = builder.getEditView().getText().toString().trim();
        // Blank input leaves the dialog open and the page unchanged; for example, "   " trims to
        // "" and returns here.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int position = activity.getCurrentPosition();
        activity.scanFiles.get(position).watermark = text;
        // The page's cached bitmap is dropped so the rebind draws the new watermark instead of
        // reusing the old image.
        activity.adapter.bitmapCache.remove(position);
        activity.adapter.notifyItemChanged(position);
        activity.updateWatermarkView(true);
        builder.cancelDialog();
    }
}
