// Stand-in for androidx.camera.core.ImageCapture (CameraX is not served): JPEG captures of the camera's view.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * takePicture encodes the camera's current view at the target resolution (landscape, in sensor
 * orientation) as a JPEG on the IO executor and hands it to the callback on the given executor.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camera-capture");
        thread.setDaemon(true);
        return thread;
    });

    private final Size targetResolution;
    private final Executor ioExecutor;
    private int flashMode;

    private ImageCapture(Builder builder) {
        targetResolution = builder.targetResolution;
        ioExecutor = builder.ioExecutor;
        flashMode = builder.flashMode;
    }

    /** Flash adds nothing to a picture; the mode is only kept. */
    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int mode) {
        flashMode = mode;
    }

    public void takePicture(final Executor executor, final OnImageCapturedCallback callback) {
        final boolean running = isRunning();
        final float zoom = running ? camera.getZoomRatio() : 1f;
        Runnable capture = () -> {
            ImageProxy image = null;
            ImageCaptureException error = null;
            Bitmap scene = CameraImage.scene();
            if (!running) {
                // CameraX's ImageCaptureException also carries an error code; this stub's
                // exception holds only the message and cause.
                error = new ImageCaptureException("Not bound to a running camera", null);
            } else if (scene == null) {
                error = new ImageCaptureException("The camera sees nothing: set -D" + CameraImage.PROPERTY + "=/path/to/picture.jpg", null);
            } else {
                try {
                    // The target is used exactly as given, turned to landscape and never shrunk,
                    // whereas CameraX treats it as a hint and picks the nearest size the camera
                    // supports; with no target, the picture's own size is used.
                    Size size = CameraImage.landscape(targetResolution != null ? targetResolution
                            : new Size(scene.getWidth(), scene.getHeight()), Integer.MAX_VALUE, Integer.MAX_VALUE, false);
                    Bitmap frame = CameraImage.render(scene, size.getWidth(), size.getHeight(), zoom, true);
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                    frame.recycle();
                    // Unlike a CameraX ImageProxy, this image carries no format or rotation info,
                    // so callers must know it is a JPEG in sensor orientation.
                    image = CameraImage.jpegFrame(jpeg.toByteArray(), size.getWidth(), size.getHeight());
                } catch (RuntimeException | OutOfMemoryError e) {
                    error = new ImageCaptureException("Capture failed: " + e, e);
                }
            }
            final ImageProxy result = image;
            final ImageCaptureException failure = error;
            executor.execute(() -> {
                if (failure != null) {
                    callback.onError(failure);
                } else {
                    callback.onCaptureSuccess(result);
                }
            });
        };
        try {
            (ioExecutor != null ? ioExecutor : WORKER).execute(capture);
        } catch (RejectedExecutionException e) {
            WORKER.execute(capture);
        }
    }

    public abstract static class OnImageCapturedCallback {
        /** The receiver owns the image and closes it when done. */
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private Size targetResolution;
        private Executor ioExecutor;
        private int flashMode = FLASH_MODE_OFF;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        /** Every capture is made at full quality. */
        public Builder setCaptureMode(int mode) {
            return this;
        }

        public Builder setFlashMode(int mode) {
            flashMode = mode;
            return this;
        }

        /** Captures come in sensor orientation whatever the target rotation; callers turn them 90 degrees. */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setIoExecutor(Executor executor) {
            ioExecutor = executor;
            return this;
        }

        /** Only the back camera exists. */
        public Builder setCameraSelector(CameraSelector selector) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}
