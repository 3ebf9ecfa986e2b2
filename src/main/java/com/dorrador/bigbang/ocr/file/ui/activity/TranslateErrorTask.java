/*
 * Runs on the result page after a failed translation. It closes the translating dialog and then
 * shows the sync error tip as a toast, taking the string from the activity's resources.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.file.R;

import app.common.ui.ToastUtils;

/**
 * A translation failed: the translating dialog closes and the user is told.
 */
public final class TranslateErrorTask implements Runnable {
    public final RecognitionResultActivity activity;
    public final boolean hasData;

    public TranslateErrorTask(RecognitionResultActivity activity, boolean hasData) {
        this.activity = activity;
        this.hasData = hasData;
    }

    @Override
    public void run() {
        activity.translatingDialog.dismiss();
        ToastUtils.show(activity.getString(R.string.sync_error_tip));
    }
}
