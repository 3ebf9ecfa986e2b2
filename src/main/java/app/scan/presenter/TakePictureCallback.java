/*
 * Receives the result of a CameraX still capture. On success it hands the image to a new
 * ImageProcessTask on the scanner thread, which closes the image and clears presenter.processing
 * when done. On error it reports an event, restores the view and clears processing itself. Both
 * paths first remove pending message 100 from the presenter handler.
 */
package app.scan.presenter;

import android.util.Log;
import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import app.thread.ScannerThreadHolder;
import app.alvalio.FfpmEventFactory;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.File;

import ffpm.model.EventPayload;

public class TakePictureCallback extends ImageCapture.OnImageCapturedCallback {

    public final ScannerPresenter presenter;
    public final long requestId;
    public final long timestamp;
    public final File outputFile;
    public final String fileName;

    public TakePictureCallback(ScannerPresenter scannerPresenter, long requestId, long timestamp, File outputFile, String fileName) {
        this.presenter = scannerPresenter;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.outputFile = outputFile;
        this.fileName = fileName;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy imageProxy) {
        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "[" + requestId + "] TakePicture: onCaptureSuccess");
        presenter.handler.removeMessages(100);
        super.onCaptureSuccess(imageProxy);

        // The task is kept in presenter.imageProcessTask and runs on ScannerThreadHolder's handler
        // rather than in this callback. Rotation 90 is passed on to the crop.
        presenter.imageProcessTask = new ImageProcessTask(presenter, imageProxy, 90, timestamp, fileName, outputFile);
        ScannerThreadHolder.getHandler().post(presenter.imageProcessTask);
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "[" + requestId + "] TakePicture: onError");
        presenter.handler.removeMessages(100);
        super.onError(exception);
        // The failure is reported with the exception message as parameter 1.
        EventPayload buildEvent = FfpmEventFactory.buildEvent(3, 1, "10112_3", "10112_3_1");
        buildEvent.addParam(1, exception.getMessage());
        buildEvent.report();
        if (presenter.view != null) {
            presenter.view.showContent();
            presenter.handler.post(new ResetScanTask(this));
        }
        // No processing task was posted, so the flag has to be cleared here.
        presenter.processing = false;
    }

}
