/*
 * On each run, writes save progress into the fragment's cancellable loading dialog, or hides
 * loading when no progress dialog is wanted.
 */
package app.file.share;

import android.app.Dialog;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

public final class SaveProgressUpdater implements Runnable {

    public final SlideRecognitionResultFragment fragment;

    public final boolean shouldShow;

    public final int total;

    public final int current;

    public SaveProgressUpdater(SlideRecognitionResultFragment fragment, boolean shouldShow, int total, int current
    ) {
        this.fragment = fragment;
        this.shouldShow = shouldShow;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        Dialog dialog = fragment.cancellableLoadingDialog;
        if (dialog != null && shouldShow) {
            // The style and cancel tip are set only when the dialog first appears, and later runs
            // just change the text. For example, total 1 gives loading_a_style and total 5 gives
            // loading_f_style.
            if (!dialog.isShowing()) {
                fragment.cancellableLoadingDialog.showStyle(total > 1 ? "loading_f_style" : "loading_a_style");
                // This is the same text CancelFlagListener compares against to pick the
                // ShareHandler cancel over the PDF cancel.
                fragment.cancellableLoadingDialog.cancelTip = "save_bitmap_to_album";
            }
            String message = fragment.getResources()
                    .getString(R.string.save_bitmap_to_gallery_progress, Integer.valueOf(current), Integer.valueOf(total));
            fragment.cancellableLoadingDialog.setTipText(message);
        } else {
            // Reached when shouldShow is false or the dialog is null.
            fragment.showLoading(false);
        }
    }
}
