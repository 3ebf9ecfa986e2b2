/*
 * Answers the recognition controller's close event on the colour adjust page by restoring the edit
 * view first and then the bottom bar, in that order.
 */
package lib.ocr.app.main.file.ui.color;

import lib.scanner.app.core.file.ui.controller.RecognizeController;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * The colour adjust page's recognition bar closed: the page leaves recognition.
 */
public final class RecognizeCallback implements RecognizeController.Callback {
    public final ColorAdjustActivity activity;

    public RecognizeCallback(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.restoreEditView();
        activity.restoreBottomBar();
    }
}
