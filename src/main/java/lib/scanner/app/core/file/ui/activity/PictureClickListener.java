package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

import app.ocr.core.base.file.ui.activity.PictureDetailClickHandler;

/**
 * A tap on a picture of the picture detail page: outside cropping it is shown full screen, or
 * back from it.
 */
public final class PictureClickListener implements PictureDetailClickHandler {
    public final PictureDetailActivity activity;

    public PictureClickListener(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (!activity.isCropping()) {
            activity.setFullScreen(!activity.isFullScreen);
        }
    }
}
