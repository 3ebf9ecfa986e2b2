package com.dorrador.bigbang.ocr.file.ui.activity;

/**
 * The recognition result page begins reading its pages' texts.
 */
public final class LoadStartTask implements Runnable {
    public final RecognitionResultActivity activity;

    public LoadStartTask(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isRecognizing = true;
        activity.recognizeStartTime = System.currentTimeMillis();
    }
}
