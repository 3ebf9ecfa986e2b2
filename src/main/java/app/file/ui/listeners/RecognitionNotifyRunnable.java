/*
 * Tells the image adapter that its whole data set changed, so every visible item is bound again;
 * nothing happens when there is no adapter.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public final class RecognitionNotifyRunnable implements Runnable {

    public final RecognitionResultEditActivity activity;

    @Override
    public final void run() {
        if (activity.imageAdapter != null) {
            activity.imageAdapter.notifyDataSetChanged();
        }
    }

    public RecognitionNotifyRunnable(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }
}
