/*
 * Connects the crop bar to the detail page. Both close and confirm return the page to NORMAL
 * status, and page changes in the crop pager update the index text. Entering or leaving edit needs
 * no action here.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.controller.CropController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The crop bar: its page index follows the crop pager; close and the tick leave it. */
public final class CropCallback implements CropController.CropListener {
    public final A4DetailActivity activity;

    public CropCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterEdit() {
    }

    @Override
    public void onCropClose() {
        activity.setStatus(A4DetailActivity.Status.NORMAL);
    }

    @Override
    public void onExitEdit() {
    }

    @Override
    public void onPageChanged(int currentPosition) {
        activity.updateIndexText(currentPosition);
    }

    @Override
    public void onSure() {
        activity.setStatus(A4DetailActivity.Status.NORMAL);
    }
}
