package com.dorrador.bigbang.ocr.file.ui.activity;

import app.share2.ShareHandler;

/**
 * The share sheet's work in progress on the recognition result page: its waiting dialog.
 */
public final class ExportCallback implements ShareHandler.LoadingCallback {
    public final RecognitionResultActivity activity;

    public ExportCallback(RecognitionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            activity.showProgress();
        } else {
            activity.dismissProgress();
        }
    }
}
