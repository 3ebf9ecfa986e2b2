/*
 * Saves a page's table content under a name and, on success, posts the optional callback to the
 * main thread; on failure it shows a try-again toast and does not run the callback.
 */
package app.file.task;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

public final class RetryRecognitionTask implements Runnable {
    public final Runnable callback;
    public final String name;
    public final int page;
    public final SlideRecognitionResultViewModel viewModel;

    @Override
    public final void run() {
        SlideRecognitionResultViewModel viewModel = this.viewModel;
        String name = this.name;
        int page = this.page;
        Runnable callback = this.callback;

        boolean result = viewModel.saveTableContent(name, page);
        if (!result) {
            ToastUtils.show(R.string.recon_error_do_again);
        }
        if (result && callback != null) {
            // The callback runs on the main thread rather than on the thread that did the save.
            viewModel.runOnMainThread(callback);
        }
    }

    public RetryRecognitionTask(SlideRecognitionResultViewModel viewModel, String name, int page, Runnable callback) {
        this.viewModel = viewModel;
        this.name = name;
        this.page = page;
        this.callback = callback;
    }
}
