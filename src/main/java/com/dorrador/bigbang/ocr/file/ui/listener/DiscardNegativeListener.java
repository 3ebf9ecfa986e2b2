package com.dorrador.bigbang.ocr.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * "Confirm" of the detail page's leave-editing question: the page's colour and watermark go back
 * to what they were when editing began, and editing ends.
 */
public final class DiscardNegativeListener implements View.OnClickListener {
    public final A4PictureDetailActivity activity;

    public DiscardNegativeListener(A4PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        ScanFile scanFile = activity.scanFiles.get(activity.getCurrentPosition());
        scanFile.color = activity.originalColor;
        scanFile.watermark = activity.originalWatermark;
        activity.hasChanges = false;
        activity.setEditMode(false);
    }
}
