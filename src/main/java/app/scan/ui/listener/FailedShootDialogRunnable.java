/*
 * Opens the activity's memory hint dialog for a failed shot, passing four string resources in
 * order: failed shoot, its hint, quit shoot and proceed clean-up.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 拍照失败对话框Runnable
 */
public final class FailedShootDialogRunnable implements Runnable {
    public final ScannerActivity activity;

    public FailedShootDialogRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        activity.showMemoryHint(activity.getString(R.string.failed_shoot),
                activity.getString(R.string.failed_shoot_hint),
                activity.getString(R.string.quit_shoot),
                activity.getString(R.string.proceed_clean_up));
    }
}
