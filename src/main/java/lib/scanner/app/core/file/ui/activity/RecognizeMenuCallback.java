/*
 * Handles the recognition bar's close button: the picture detail page first leaves recognition
 * mode and then resets its recognition views, both through the activity's own methods.
 */
package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

import lib.scanner.app.core.file.ui.controller.RecognizeController;

/**
 * The close button of the picture detail page's recognition bar.
 */
public final class RecognizeMenuCallback implements RecognizeController.Callback {
    public final PictureDetailActivity activity;

    public RecognizeMenuCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitRecognizeMode();
        activity.resetRecognizeViews();
    }
}
