package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * The colour adjust page's pictures changed: they are shown again and the colour menu follows the shown one.
 */
public final class PicturesUpdatedRunnable implements Runnable {
    public final ColorAdjustActivity activity;

    public PicturesUpdatedRunnable(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPictures();
        activity.refreshColorMenu();
    }
}
