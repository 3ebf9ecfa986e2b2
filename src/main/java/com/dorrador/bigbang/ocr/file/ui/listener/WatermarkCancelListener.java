/*
 * Closes the watermark dialog through the builder that created it, without reading the entered
 * text. The current page's watermark and the watermark button therefore stay as they were.
 */
package com.dorrador.bigbang.ocr.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Cancel of the detail page's watermark dialog.
 */
public final class WatermarkCancelListener implements View.OnClickListener {
    public final A4PictureDetailActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkCancelListener(A4PictureDetailActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
