// Stand-in for the camera sensor (CameraX is not served): the scene is the picture named by -Dcamera.image.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The back camera looks at one picture: the JPEG or PNG whose absolute path the system property
 * camera.image holds. Without it the camera sees nothing: no frames, and captures fail. Sensor
 * frames are landscape and hold the scene turned a quarter turn counter-clockwise, so turning them
 * 90 degrees clockwise (what the callers do) shows it upright.
 */
final class CameraImage {
    static final String PROPERTY = "camera.image";
    private static final String TAG = "CameraImage";

    private static String loadedPath;
    private static long loadedStamp;
    private static Bitmap loaded;

    private CameraImage() {
    }

    /** The scene, upright, or null when no picture is set or it can't be read. */
    static synchronized Bitmap scene() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Log.w(TAG, "camera.image is not a file: " + path);
            return null;
        }
        if (!path.equals(loadedPath) || file.lastModified() != loadedStamp) {
            loaded = decode(file);
            loadedPath = path;
            loadedStamp = file.lastModified();
            if (loaded == null) {
                Log.w(TAG, "camera.image can't be decoded: " + path);
            }
        }
        return loaded;
    }

    /** Decoded from the file's bytes (decodeFile's file descriptors need extra JVM opens under Robolectric). */
    private static Bitmap decode(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Draws the scene into a width x height frame, filling it and cropping the overflow, magnified
     * by zoom. A sensor frame holds the scene turned 90 degrees counter-clockwise.
     */
    static Bitmap render(Bitmap scene, int width, int height, float zoom, boolean sensor) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float sceneWidth = sensor ? scene.getHeight() : scene.getWidth();
        float sceneHeight = sensor ? scene.getWidth() : scene.getHeight();
        float scale = Math.max(width / sceneWidth, height / sceneHeight) * zoom;
        Matrix matrix = new Matrix();
        matrix.postTranslate(-scene.getWidth() / 2f, -scene.getHeight() / 2f);
        if (sensor) {
            matrix.postRotate(-90);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(width / 2f, height / 2f);
        new Canvas(frame).drawBitmap(scene, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }

    /** A landscape size: the target turned to landscape and shrunk to fit maxWidth x maxHeight. */
    static Size landscape(Size target, int maxWidth, int maxHeight, boolean even) {
        int width = Math.max(target.getWidth(), target.getHeight());
        int height = Math.min(target.getWidth(), target.getHeight());
        float shrink = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        width = Math.max(2, Math.round(width * shrink));
        height = Math.max(2, Math.round(height * shrink));
        if (even) {
            width &= ~1;
            height &= ~1;
        }
        return new Size(width, height);
    }

    /** NV21 (full-range BT.601: Y plane, then interleaved V and U at half resolution). */
    static byte[] toNv21(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int chroma = width * height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = argb[row * width + col];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                nv21[row * width + col] = (byte) clamp((77 * r + 150 * g + 29 * b + 128) >> 8);
                if ((row & 1) == 0 && (col & 1) == 0) {
                    nv21[chroma++] = (byte) clamp(((128 * r - 107 * g - 21 * b + 128) >> 8) + 128);
                    nv21[chroma++] = (byte) clamp(((-43 * r - 85 * g + 128 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * A YUV_420_888 frame laid out the way phones deliver it: Y with pixel stride 1, and U and V
     * as views into one interleaved chroma plane with pixel stride 2.
     */
    static ImageProxy yuvFrame(byte[] nv21, int width, int height, Runnable onClose) {
        int ySize = width * height;
        Frame.Plane y = new Frame.Plane(ByteBuffer.wrap(nv21, 0, ySize), width, 1);
        Frame.Plane u = new Frame.Plane(ByteBuffer.wrap(nv21, ySize + 1, ySize / 2 - 1), width, 2);
        Frame.Plane v = new Frame.Plane(ByteBuffer.wrap(nv21, ySize, ySize / 2 - 1), width, 2);
        return new Frame(width, height, new ImageProxy.PlaneProxy[]{y, u, v}, onClose);
    }

    /** A JPEG capture: one plane holding the encoded file. */
    static ImageProxy jpegFrame(byte[] jpeg, int width, int height) {
        Frame.Plane plane = new Frame.Plane(ByteBuffer.wrap(jpeg), 0, 0);
        return new Frame(width, height, new ImageProxy.PlaneProxy[]{plane}, null);
    }

    private static final class Frame implements ImageProxy {
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;
        private final Runnable onClose;
        private final AtomicBoolean closed = new AtomicBoolean();

        Frame(int width, int height, PlaneProxy[] planes, Runnable onClose) {
            this.width = width;
            this.height = height;
            this.planes = planes;
            this.onClose = onClose;
        }

        @Override
        public void close() {
            if (closed.compareAndSet(false, true) && onClose != null) {
                onClose.run();
            }
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        static final class Plane implements PlaneProxy {
            private final ByteBuffer buffer;
            private final int rowStride;
            private final int pixelStride;

            Plane(ByteBuffer bytes, int rowStride, int pixelStride) {
                // slice() makes the capacity the plane's own length; read-only keeps shared bytes intact.
                this.buffer = bytes.slice().asReadOnlyBuffer();
                this.rowStride = rowStride;
                this.pixelStride = pixelStride;
            }

            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }
        }
    }
}
