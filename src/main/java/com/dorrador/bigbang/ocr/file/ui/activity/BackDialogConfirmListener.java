package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Confirm" of the recognition result page's leave question: the page closes without storing.
 */
public final class BackDialogConfirmListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public BackDialogConfirmListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEventTracking("3");
        activity.finish();
    }
}
