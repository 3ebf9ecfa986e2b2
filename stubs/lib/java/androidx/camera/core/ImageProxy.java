// Stand-in for androidx.camera.core.ImageProxy (CameraX is not served): one camera frame and its planes.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy {
    void close();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
