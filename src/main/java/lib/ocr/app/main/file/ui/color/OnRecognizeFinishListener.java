package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * The recognition panel on the colour adjust page closed after finish: the pictures are stored.
 */
public final class OnRecognizeFinishListener implements Runnable {
    public final ColorAdjustActivity activity;

    public OnRecognizeFinishListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveEditedPictures();
    }
}
