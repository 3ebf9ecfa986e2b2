/*
 * Restarts scanning on the view of the given CropTask's presenter by stopping it and then starting
 * it again, and does nothing when that view is null.
 */
package app.scan.presenter;


/* 文档检测重试 */
public final class DetectRetryTask implements Runnable {

    private final CropTask cropTask;

    public DetectRetryTask(CropTask cropTask) {
        this.cropTask = cropTask;
    }

    @Override
    public final void run() {
        if (cropTask.presenter.view != null) {
            cropTask.presenter.view.stopScan();
            cropTask.presenter.view.startScan();
        }
    }
}
