package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.adapter.A4ColorAdjustAdapter;

/** The card colour page's list listener: the adapter writes moved crop corners into its pages. */
public final class CropChangeListener implements A4ColorAdjustAdapter.ChangeListener {
    public final A4ColorAdjustActivity activity;

    public CropChangeListener(A4ColorAdjustActivity activity) {
        this.activity = activity;
    }
}
