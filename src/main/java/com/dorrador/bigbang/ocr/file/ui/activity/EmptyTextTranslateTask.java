package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.file.R;

import app.common.ui.ToastUtils;

/**
 * A page with no text asked for another language: the user is told there is nothing to translate.
 */
public final class EmptyTextTranslateTask implements Runnable {
    public final RecognitionResultActivity activity;

    public EmptyTextTranslateTask(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.show(activity.getString(R.string.export_not_empty));
    }
}
