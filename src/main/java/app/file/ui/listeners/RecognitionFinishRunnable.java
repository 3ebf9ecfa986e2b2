/*
 * Closes the recognition editor: pending crops are applied and the result folder is set before
 * finish() is requested.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public final class RecognitionFinishRunnable implements Runnable {

    public final RecognitionResultEditActivity activity;

    @Override
    public final void run() {
        activity.applyPendingCrops();
        activity.setResultFolder();
        activity.finish();
    }

    public RecognitionFinishRunnable(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }
}
