package app.scan.presenter;

import scan.view.ScannerView;

/* 释放重试 */
public final class ReleaseRetryTask implements Runnable {

    private final ImageProcessTask2 imageProcessTask2;

    public ReleaseRetryTask(ImageProcessTask2 imageProcessTask2) {
        this.imageProcessTask2 = imageProcessTask2;
    }

    @Override
    public final void run() {
        // Skipped once the view is gone; content is shown first, then the camera is released.
        if (imageProcessTask2.presenter.view != null) {
            ((ScannerView) imageProcessTask2.presenter.view).showContent();
            ((ScannerView) imageProcessTask2.presenter.view).onEditRequested();
        }
    }
}
