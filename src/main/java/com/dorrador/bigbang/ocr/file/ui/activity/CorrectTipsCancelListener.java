package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Cancel" of the recognition result page's unsaved-corrections question: the page stays.
 */
public final class CorrectTipsCancelListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public CorrectTipsCancelListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
