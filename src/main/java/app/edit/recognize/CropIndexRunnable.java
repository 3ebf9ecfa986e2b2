package app.edit.recognize;

import app.util.AppUtils;

/**
 * Scrolls the controller's list to a fixed position, then reports that position. Unlike the page
 * listener, it does not null-check callback.
 */
public final class CropIndexRunnable implements Runnable {
    public final int position;
    public final RecognizeCropController controller;

    public CropIndexRunnable(RecognizeCropController recognizeCropController, int i) {
        this.controller = recognizeCropController;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecognizeCropController recognizeCropController = this.controller;
        int i = this.position;
        AppUtils.resetScroll(recognizeCropController.recyclerView, i);
        recognizeCropController.callback.onPageScrolled(i);
    }
}
