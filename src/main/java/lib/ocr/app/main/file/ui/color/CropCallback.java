package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;

/**
 * The colour adjust page's crop bar: the tick keeps the crops, the close leaves them, a page of the
 * bar shows its picture.
 */
public final class CropCallback implements CropController.CropListener {
    public final ColorAdjustActivity activity;

    public CropCallback(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterEdit() {
    }

    @Override
    public void onCropClose() {
        activity.applyCropResult(false);
    }

    @Override
    public void onExitEdit() {
    }

    @Override
    public void onPageChanged(int currentPosition) {
        activity.recyclerView.scrollToPosition(currentPosition);
    }

    @Override
    public void onSure() {
        activity.applyCropResult(true);
    }
}
