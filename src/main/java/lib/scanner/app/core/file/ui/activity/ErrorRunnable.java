package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.R;

import app.common.ui.ToastUtils;

/**
 * A recognition failed on the picture detail page: its waiting dialog closes and the user is told.
 */
public final class ErrorRunnable implements Runnable {
    public final PictureDetailActivity activity;

    public ErrorRunnable(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new DismissRunnable(activity).run();
        ToastUtils.show(activity.getString(R.string.recognize_fail_again));
    }
}
