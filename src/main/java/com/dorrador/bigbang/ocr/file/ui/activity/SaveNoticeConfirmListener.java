package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

/**
 * "Confirm" of the recognition result page's save notice: the recognised pages go back to the
 * page that opened it.
 */
public final class SaveNoticeConfirmListener implements View.OnClickListener {
    public final RecognitionResultActivity activity;

    public SaveNoticeConfirmListener(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnResult(activity.pictures);
    }
}
