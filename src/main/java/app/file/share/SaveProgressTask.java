/*
 * Runnable that, while a loading dialog exists and should be shown, opens the dialog on first use
 * with a style chosen by page count, then writes a progress tip into it. Otherwise it calls the
 * fragment's showLoading with false.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

// 更新保存进度对话框的文字，对话框未显示时先设置样式
public final class SaveProgressTask implements Runnable {
    public final SlideRecognitionResultFragment fragment;
    public final boolean showDialog;
    public final int total;
    public final int progress;

    public SaveProgressTask(SlideRecognitionResultFragment fragment, boolean showDialog, int total, int progress) {
        this.fragment = fragment;
        this.showDialog = showDialog;
        this.total = total;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (fragment.cancellableLoadingDialog != null && showDialog) {
            if (!fragment.cancellableLoadingDialog.isShowing()) {
                // Batch saves get the f style and single saves the a style: a total of 3 gives
                // loading_f_style, while a total of 1 gives loading_a_style.
                String style = total > 1 ? "loading_f_style" : "loading_a_style";
                fragment.cancellableLoadingDialog.showStyle(style);
                fragment.cancellableLoadingDialog.cancelTip = "save_bitmap_to_album";
            }
            // The string resource receives progress and then total as its format arguments.
            String tip = fragment.getResources().getString(
                    R.string.save_bitmap_to_gallery_progress, progress, total);
            fragment.cancellableLoadingDialog.setTipText(tip);
        } else {
            fragment.showLoading(false);
        }
    }
}
