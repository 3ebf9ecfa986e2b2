package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Cancel" of the recognition result page's save notice: nothing is returned yet.
 */
public final class SaveNoticeCancelListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public SaveNoticeCancelListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
