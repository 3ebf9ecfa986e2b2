package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

/**
 * Runs once the recognition panel has closed on leaving the picture detail page: the page returns
 * its document.
 */
public final class BackActionCallback implements Runnable {
    public final PictureDetailActivity activity;

    public BackActionCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithResult();
    }
}
