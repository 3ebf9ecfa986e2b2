/*
 * Runs an action on the current thread and, once it returns, posts the callback to the main thread
 * through the view model.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

public final class RunThenPostTask implements Runnable {
    public final Runnable action;
    public final Runnable callback;
    public final SlideRecognitionResultViewModel viewModel;

    @Override
    public final void run() {
        BaseViewModel viewModel = this.viewModel;
        Runnable action = this.action;
        Runnable callback = this.callback;

        // If the action throws, the callback is never posted, because the two calls run in
        // sequence.
        action.run();
        viewModel.runOnMainThread(callback);
    }

    public RunThenPostTask(SlideRecognitionResultViewModel viewModel, Runnable action, Runnable callback) {
        this.viewModel = viewModel;
        this.action = action;
        this.callback = callback;
    }
}
