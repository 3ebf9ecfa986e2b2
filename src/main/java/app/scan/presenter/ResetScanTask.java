/*
 * Asks the presenter's view, reached through the TakePictureCallback, to reset scanning; the view
 * must be non-null when this runs.
 */
package app.scan.presenter;


/* 复位扫描任务 */
public final class ResetScanTask implements Runnable {

    private final TakePictureCallback takePictureCallback;

    public ResetScanTask(TakePictureCallback takePictureCallback) {
        this.takePictureCallback = takePictureCallback;
    }

    @Override
    public final void run() {
        takePictureCallback.presenter.view.resetScan();
    }
}
