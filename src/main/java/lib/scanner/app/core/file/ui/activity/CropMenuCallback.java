package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;

/**
 * The picture detail page's crop bar: the tick crops the page to the corners chosen, the close
 * button leaves the corners as they were.
 */
public final class CropMenuCallback implements CropController.CropListener {
    public final PictureDetailActivity activity;

    public CropMenuCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterEdit() {
    }

    @Override
    public void onCropClose() {
        activity.finishCrop(false);
    }

    @Override
    public void onExitEdit() {
    }

    @Override
    public void onPageChanged(int currentPosition) {
    }

    @Override
    public void onSure() {
        activity.finishCrop(true);
    }
}
