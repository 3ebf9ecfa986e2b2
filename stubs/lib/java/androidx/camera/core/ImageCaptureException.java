// Stand-in for androidx.camera.core.ImageCaptureException (CameraX is not served): why a capture failed.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
