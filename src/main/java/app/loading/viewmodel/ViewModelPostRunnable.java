/*
 * Runs the wrapped action and then resets the view model's bundleData to null.
 */
package app.loading.viewmodel;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;

public final class ViewModelPostRunnable implements Runnable {

    public ViewModelPostRunnable(BaseViewModel viewModel, Runnable runnable) {
        this.viewModel = viewModel;
        this.action = runnable;
    }

    public final BaseViewModel viewModel;

    public final Runnable action;

    @Override
    public final void run() {
        BaseViewModel viewModel = this.viewModel;
        Runnable action = this.action;
        action.run();
        // LiveData.setValue must run on the main thread, so other threads use postValue, which
        // delivers the null asynchronously.
        if (BaseViewModel.isMainThread()) {
            viewModel.bundleData.setValue(null);
        } else {
            viewModel.bundleData.postValue(null);
        }
    }
}
