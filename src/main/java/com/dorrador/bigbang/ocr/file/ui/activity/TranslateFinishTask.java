/*
 * Runs on the result page when a translation returns. It closes the translating dialog and sets
 * the activity's isTranslated flag to true.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

/**
 * A translation came back: the translating dialog closes.
 */
public final class TranslateFinishTask implements Runnable {
    public final RecognitionResultActivity activity;

    public TranslateFinishTask(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.translatingDialog.dismiss();
        activity.isTranslated = true;
    }
}
