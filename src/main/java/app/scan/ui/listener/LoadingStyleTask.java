/*
 * Picks the exit dialog's loading style from position: any position above 1 gets loading_f_style,
 * and 1, 0 or negatives get loading_a_style.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class LoadingStyleTask implements Runnable {
    public final ScannerActivity activity;
    public final int position;

    public LoadingStyleTask(ScannerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.exitDialog.showStyle(position > 1 ? "loading_f_style" : "loading_a_style");
    }
}
