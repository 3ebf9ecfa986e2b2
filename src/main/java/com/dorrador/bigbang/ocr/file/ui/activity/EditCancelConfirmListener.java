package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Confirm" of the recognition result page's cancel-editing question: the page closes.
 */
public final class EditCancelConfirmListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public EditCancelConfirmListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEventTracking("2");
        activity.finish();
    }
}
