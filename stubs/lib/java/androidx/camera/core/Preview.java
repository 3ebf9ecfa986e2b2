// Stand-in for androidx.camera.core.Preview (CameraX is not served): sends the camera's view, upright, to a PreviewView.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    /** Preview stream size (4:3, the ratio callers ask for and the default), in portrait. */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1440;

    private SurfaceProvider surfaceProvider;
    private int targetRotation;

    private Preview(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    /** Receives each preview frame on the main thread; null when the camera stops. */
    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        showFrame();
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    @Override
    void onStart() {
        showFrame();
    }

    @Override
    void onStop() {
        final SurfaceProvider provider = surfaceProvider;
        if (provider != null) {
            MAIN.post(() -> provider.onFrame(null));
        }
    }

    /** Posts the current view of the camera, when it runs and has a picture, to the surface. */
    void showFrame() {
        MAIN.post(() -> {
            SurfaceProvider provider = surfaceProvider;
            Bitmap scene = CameraImage.scene();
            if (provider != null && isRunning() && scene != null) {
                provider.onFrame(CameraImage.render(scene, WIDTH, HEIGHT, camera.getZoomRatio(), false));
            }
        });
    }

    public static final class Builder {
        private int targetRotation;

        /** Only the back camera exists. */
        public Builder setCameraSelector(CameraSelector selector) {
            return this;
        }

        /** The preview is always 4:3, the only ratio callers ask for. */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(targetRotation);
        }
    }
}
