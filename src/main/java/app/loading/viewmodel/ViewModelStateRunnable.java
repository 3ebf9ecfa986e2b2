/*
 * Runs the wrapped action and then hides the view model's toast by calling setToastVisible(false).
 */
package app.loading.viewmodel;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

public final class ViewModelStateRunnable implements Runnable {

    public ViewModelStateRunnable(BaseViewModel viewModel, Runnable runnable) {
        this.viewModel = viewModel;
        this.action = runnable;
    }

    public final BaseViewModel viewModel;

    public final Runnable action;

    @Override
    public final void run() {
        BaseViewModel viewModel = this.viewModel;
        Runnable action = this.action;
        // If the action throws, the toast is not hidden.
        action.run();
        viewModel.setToastVisible(false);
    }
}
