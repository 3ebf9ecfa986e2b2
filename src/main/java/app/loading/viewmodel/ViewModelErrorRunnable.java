/*
 * Runs the wrapped action and then clears the view model's toast message by setting it to null.
 */
package app.loading.viewmodel;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

public final class ViewModelErrorRunnable implements Runnable {

    public ViewModelErrorRunnable(BaseViewModel viewModel, Runnable runnable) {
        this.viewModel = viewModel;
        this.action = runnable;
    }

    public final BaseViewModel viewModel;

    public final Runnable action;

    @Override
    public final void run() {
        BaseViewModel viewModel = this.viewModel;
        Runnable action = this.action;
        // An exception from the action propagates and skips the reset.
        action.run();
        viewModel.setToastMessage(null);
    }
}
