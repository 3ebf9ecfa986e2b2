/*
 * Gets the camera provider from the presenter's future on first use and counts each successful
 * fetch in the static cameraRefCount. It then binds the preview with the given rotation. Any
 * exception, including one thrown by the future, is logged and reported as an event instead of
 * propagating.
 */
package app.scan.presenter;

import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import app.alvalio.FfpmEventFactory;

/* 绑定相机预览 */
public final class PreviewBinder implements Runnable {

    private final ScannerPresenter presenter;
    private final int rotation;

    public PreviewBinder(ScannerPresenter presenter, int rotation) {
        this.presenter = presenter;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        int rotation = this.rotation;
        try {
            if (presenter.cameraProvider == null) {
                // get() blocks until the provider future completes.
                presenter.cameraProvider = presenter.cameraProviderFuture.get();
                if (presenter.cameraProvider != null) {
                    // Incremented only when a provider was actually obtained, not on each bind.
                    ScannerPresenter.cameraRefCount++;
                }
            }
            presenter.bindPreview(rotation);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logTagged(Log.ERROR, "ScannerPresenter", "bind preview error");
            FfpmEventFactory.buildEvent(3, 1, "10112_2", "10112_2_1").report();
        }
    }
}
