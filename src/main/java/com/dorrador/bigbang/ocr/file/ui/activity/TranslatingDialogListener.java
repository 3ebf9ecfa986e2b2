package com.dorrador.bigbang.ocr.file.ui.activity;

import app.ui.loading.LoadingDialog;

/**
 * The translating dialog closed by the user: the translation call under way is dropped.
 */
public final class TranslatingDialogListener implements LoadingDialog.Builder.CancelCallback {
    public final RecognitionResultActivity activity;

    public TranslatingDialogListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (activity.presenter.translator != null) {
            activity.presenter.translator.reportTranslationCalling();
        }
    }
}
