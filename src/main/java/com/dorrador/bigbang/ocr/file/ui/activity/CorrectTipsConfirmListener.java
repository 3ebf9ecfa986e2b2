package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Confirm" of the recognition result page's unsaved-corrections question: the corrections are
 * dropped and the page is left.
 */
public final class CorrectTipsConfirmListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public CorrectTipsConfirmListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hasEdits = false;
        activity.onBackPressed();
    }
}
