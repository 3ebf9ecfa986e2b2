/*
 * Shows the content again and then asks the view to open editing, using the view of the
 * RecropImageTask's presenter. Nothing happens when that view is null.
 */
package app.scan.presenter;

import scan.view.ScannerView;

/* 释放重试 */
public final class ReleaseRetryTask implements Runnable {

    private final RecropImageTask recropImageTask;

    public ReleaseRetryTask(RecropImageTask recropImageTask) {
        this.recropImageTask = recropImageTask;
    }

    @Override
    public final void run() {
        if (recropImageTask.presenter.view != null) {
            ((ScannerView) recropImageTask.presenter.view).showContent();
            ((ScannerView) recropImageTask.presenter.view).onEditRequested();
        }
    }
}
