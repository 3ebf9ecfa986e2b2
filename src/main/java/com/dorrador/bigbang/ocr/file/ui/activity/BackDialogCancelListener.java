package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Cancel" of the recognition result page's leave question: the page stays.
 */
public final class BackDialogCancelListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public BackDialogCancelListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
