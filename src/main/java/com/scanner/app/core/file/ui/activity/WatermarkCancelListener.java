/*
 * A click closes the watermark dialog through the builder that created it. The typed text is
 * discarded, and every page keeps the watermark it had.
 */
package com.scanner.app.core.file.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;

/** Watermark dialog, "cancel". */
public final class WatermarkCancelListener implements View.OnClickListener {
    public final A4ColorAdjustActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkCancelListener(A4ColorAdjustActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Closing through the builder targets the same dialog it produced.
        builder.cancelDialog();
    }
}
