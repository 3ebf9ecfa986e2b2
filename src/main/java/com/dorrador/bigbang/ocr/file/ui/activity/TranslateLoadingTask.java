package com.dorrador.bigbang.ocr.file.ui.activity;

/**
 * A translation asked for: the translating dialog shows.
 */
public final class TranslateLoadingTask implements Runnable {
    public final RecognitionResultActivity activity;

    public TranslateLoadingTask(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.translatingDialog.show();
    }
}
