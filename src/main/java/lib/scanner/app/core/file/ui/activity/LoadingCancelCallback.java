package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;

import app.ui.loading.LoadingDialog;

/**
 * The close button of the picture detail page's waiting dialog: the request under way is dropped.
 */
public final class LoadingCancelCallback implements LoadingDialog.Builder.CancelCallback {
    public final PictureDetailActivity activity;

    public LoadingCancelCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.cancelServerRequest();
    }
}
