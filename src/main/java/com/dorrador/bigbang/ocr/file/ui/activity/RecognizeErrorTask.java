package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.file.R;

import app.common.ui.ToastUtils;

/**
 * A recognition failed on the recognition result page: its dialog closes and "again" can be tapped.
 */
public final class RecognizeErrorTask implements Runnable {
    public final RecognitionResultActivity activity;

    public RecognizeErrorTask(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isRecognizing = false;
        activity.recognizingDialog.dismiss();
        activity.recognizeAgainButton.setEnabled(true);
        ToastUtils.show(activity.getString(R.string.recognize_fail_again));
    }
}
