package com.dorrador.bigbang.ocr.file.ui.activity;

import app.ui.loading.LoadingDialog;

/**
 * The recognising dialog closed by the user: "again" can be tapped.
 */
public final class RecognizingDialogListener implements LoadingDialog.Builder.CancelCallback {
    public final RecognitionResultActivity activity;

    public RecognizingDialogListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.isRecognizing = false;
        activity.recognizeAgainButton.setEnabled(true);
    }
}
