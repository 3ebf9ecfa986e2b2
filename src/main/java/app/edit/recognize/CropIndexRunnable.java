/*
 * A deferred task that resets the controller's recycler view scroll to one position and then tells
 * the callback that this page was scrolled to.
 */
package app.edit.recognize;

import app.util.AppUtils;

public final class CropIndexRunnable implements Runnable {
    public final int position;
    public final RecognizeCropController controller;

    public CropIndexRunnable(RecognizeCropController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecognizeCropController recognizeCropController = this.controller;
        int position = this.position;
        AppUtils.resetScroll(recognizeCropController.recyclerView, position);
        // The callback is used without a null check, so it must be set before this task runs.
        recognizeCropController.callback.onPageScrolled(position);
    }
}
