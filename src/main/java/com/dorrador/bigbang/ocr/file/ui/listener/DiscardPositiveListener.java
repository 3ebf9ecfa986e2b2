/*
 * Only dismisses the activity's shared dialog. Unlike the confirm button, it leaves the page's
 * colour, watermark, change flag and edit mode as they are.
 */
package com.dorrador.bigbang.ocr.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;

/**
 * "Cancel" of the detail page's leave-editing question: editing goes on.
 */
public final class DiscardPositiveListener implements View.OnClickListener {
    public final A4PictureDetailActivity activity;

    public DiscardPositiveListener(A4PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
