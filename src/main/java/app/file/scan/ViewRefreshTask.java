/*
 * Posted runnable that hides the loading state on the ScanResultView reached through owner.model.
 * It does nothing when no view is attached.
 */
package app.file.scan;

import app.mvp.view.LoadingView;

import ocr.file.contract.ScanResultView;

/**
 * 通知相应的 view 隐藏加载状态
 */
public final class ViewRefreshTask implements Runnable{
    public final CropRecognizeTask owner;
    @Override
    public final void run() {

        LoadingView view = this.owner.model.view;

        if (view != null) {
            ((ScanResultView)view).hideLoading();
        }

    }

    public ViewRefreshTask(CropRecognizeTask owner) {
        this.owner = owner;
    }
}
