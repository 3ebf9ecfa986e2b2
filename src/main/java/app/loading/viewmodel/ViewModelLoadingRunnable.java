/*
 * Runs the wrapped action and then hides the view model's loading state by calling
 * setLoadingVisible(false).
 */
package app.loading.viewmodel;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

public final class ViewModelLoadingRunnable implements Runnable {

    public ViewModelLoadingRunnable(BaseViewModel viewModel, Runnable runnable) {
        this.viewModel = viewModel;
        this.action = runnable;
    }

    public final BaseViewModel viewModel;

    public final Runnable action;

    @Override
    public final void run() {
        BaseViewModel viewModel = this.viewModel;
        Runnable action = this.action;
        // If the action throws, loading stays visible.
        action.run();
        viewModel.setLoadingVisible(false);
    }
}
