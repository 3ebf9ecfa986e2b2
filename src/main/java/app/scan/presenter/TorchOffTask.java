/*
 * Turns off the torch through the presenter's camera control and sets the capture flash mode to 2;
 * camera and imageCapture must already be set.
 */
package app.scan.presenter;

/* 关闭手电筒 */
public final class TorchOffTask implements Runnable {

    private final ScannerPresenter presenter;

    public TorchOffTask(ScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        presenter.camera.getCameraControl().enableTorch(false);
        presenter.imageCapture.setFlashMode(2);
    }
}
