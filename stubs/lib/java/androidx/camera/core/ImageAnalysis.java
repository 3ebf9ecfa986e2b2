// Stand-in for androidx.camera.core.ImageAnalysis (CameraX is not served): YUV frames of the camera's view for an Analyzer.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * While the camera runs, a frame is offered every FRAME_MILLIS on the main looper. A new frame is
 * handed out only after the analyzer closed the previous one (frames in between are dropped).
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    static final long FRAME_MILLIS = 100;
    /** Analysis streams are at most this big, as beside a preview and a full-size capture. */
    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1080;

    private final Size size;
    private final AtomicBoolean frameOpen = new AtomicBoolean();
    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private byte[] nv21;
    private float nv21Zoom;
    private Bitmap nv21Scene;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private ImageAnalysis(Size target) {
        size = CameraImage.landscape(target == null ? new Size(640, 480) : target, MAX_WIDTH, MAX_HEIGHT, true);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
        executor = null;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            offerFrame();
            MAIN.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    void onStart() {
        MAIN.removeCallbacks(tick);
        MAIN.post(tick);
    }

    @Override
    void onStop() {
        MAIN.removeCallbacks(tick);
    }

    private void offerFrame() {
        final Executor target = executor;
        final Analyzer receiver = analyzer;
        final float zoom = camera.getZoomRatio();
        if (target == null || receiver == null || CameraImage.scene() == null || !frameOpen.compareAndSet(false, true)) {
            return;
        }
        try {
            target.execute(() -> {
                byte[] bytes = frameBytes(zoom);
                if (bytes == null) {
                    frameOpen.set(false);
                    return;
                }
                receiver.analyze(CameraImage.yuvFrame(bytes, size.getWidth(), size.getHeight(), () -> frameOpen.set(false)));
            });
        } catch (RejectedExecutionException e) {
            frameOpen.set(false);
        }
    }

    /** The frame as NV21; the picture doesn't move, so it is converted again only when it or the zoom changes. */
    private synchronized byte[] frameBytes(float zoom) {
        Bitmap scene = CameraImage.scene();
        if (scene == null) {
            return null;
        }
        if (nv21 == null || nv21Zoom != zoom || nv21Scene != scene) {
            Bitmap frame = CameraImage.render(scene, size.getWidth(), size.getHeight(), zoom, true);
            nv21 = CameraImage.toNv21(frame);
            frame.recycle();
            nv21Zoom = zoom;
            nv21Scene = scene;
        }
        return nv21;
    }

    public static final class Builder {
        private Size targetResolution;

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        /** Frames are always dropped while the analyzer is busy. */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        /** Frames come in sensor orientation whatever the target rotation; callers turn them 90 degrees. */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }
}
