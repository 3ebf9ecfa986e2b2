/*
 * Runs on the result page when one page's text comes back. The re-recognise button is enabled
 * whatever the outcome, but the text is written only when the call succeeded and the page is
 * known.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * One page's text came back: the page shows it.
 */
public final class SingleTextUpdateTask implements Runnable {
    public final RecognitionResultActivity activity;
    public final String value;
    public final boolean success;
    public final ScanFile picture;

    public SingleTextUpdateTask(RecognitionResultActivity activity, String value, boolean success, ScanFile picture) {
        this.activity = activity;
        this.value = value;
        this.success = success;
        this.picture = picture;
    }

    @Override
    public void run() {
        activity.recognizeAgainButton.setEnabled(true);
        if (success && picture != null) {
            picture.recognize = value;
            // The whole list is redrawn, since the page's row position is not known here; the Word
            // buttons are then enabled because there is text to export.
            activity.adapter.notifyDataSetChanged();
            activity.enableWordButtons();
        }
    }
}
