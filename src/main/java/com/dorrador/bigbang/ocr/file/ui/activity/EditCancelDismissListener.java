package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Cancel" of the recognition result page's cancel-editing question: editing goes on.
 */
public enum EditCancelDismissListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View v) {
    }
}
