/*
 * Recognition controller callback: closing the bar sets the detail activity back to NORMAL status,
 * whatever status it had before.
 */
package app.scan.lib.core.file.ui.activity;

import lib.scanner.app.core.file.ui.controller.RecognizeController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The recognition bar is closed. */
public final class RecognizeCallback implements RecognizeController.Callback {
    public final A4DetailActivity activity;

    public RecognizeCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.setStatus(A4DetailActivity.Status.NORMAL);
    }
}
