package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

/**
 * A recognition cancelled on the picture detail page: its waiting dialog closes.
 */
public final class DismissRunnable implements Runnable {
    public final PictureDetailActivity activity;

    public DismissRunnable(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isRecognizing = false;
        if (activity.recognizeDialog != null) {
            activity.recognizeDialog.dismiss();
        }
    }
}
