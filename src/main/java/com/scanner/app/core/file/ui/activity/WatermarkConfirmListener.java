/*
 * Trims the dialog's text. If any text remains, it becomes the watermark on every page in the
 * activity's list, the watermark button is switched on and the dialog closes.
 */
package com.scanner.app.core.file.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;

/** Watermark dialog, "confirm": the text goes on every page (the button stands for the batch). */
public final class WatermarkConfirmListener implements View.OnClickListener {
    public final A4ColorAdjustActivity activity;
    public final FolderEditDialog.Builder builder;

    public WatermarkConfirmListener(A4ColorAdjustActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String text = builder.getEditView().getText().toString().trim();
        // Blank or whitespace-only input returns here, leaving the dialog open and no page
        // changed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // addWatermark sets each page's text and asks the page to redraw that page, one page at a
        // time, before the button changes.
        activity.presenter.addWatermark(activity.scanFiles, text);
        activity.updateWatermarkButton(true);
        builder.cancelDialog();
    }
}
