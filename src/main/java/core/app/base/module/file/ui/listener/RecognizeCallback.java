/*
 * Closing the recognition bar calls onBackPressed on the activity, the same route the colour, crop
 * and repair bars take when they close.
 */
package core.app.base.module.file.ui.listener;

import lib.scanner.app.core.file.ui.controller.RecognizeController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The recognition bar closes. */
public final class RecognizeCallback implements RecognizeController.Callback {
    public final A4AdjustActivity activity;

    public RecognizeCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.onBackPressed();
    }
}
