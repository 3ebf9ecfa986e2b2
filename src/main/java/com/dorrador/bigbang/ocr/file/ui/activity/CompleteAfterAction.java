package com.dorrador.bigbang.ocr.file.ui.activity;

import com.xiaojinzi.component.support.Action;

/**
 * Runs once the scan-complete page has opened for the document stored: the result page closes.
 */
public final class CompleteAfterAction implements Action {
    public final RecognitionResultActivity activity;

    public CompleteAfterAction(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
