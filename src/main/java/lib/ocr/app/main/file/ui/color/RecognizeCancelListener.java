package lib.ocr.app.main.file.ui.color;

import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Back on the colour adjust page's recognition dialog: the request is cancelled.
 */
public final class RecognizeCancelListener implements LoadingDialog.Builder.CancelCallback {
    public final ColorAdjustActivity activity;

    public RecognizeCancelListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.cancelServerRequest();
    }
}
