// Stand-in for androidx.camera.core.MeteringPoint (CameraX is not served): a point of the frame, 0..1 on each axis.
package androidx.camera.core;

public final class MeteringPoint {
    final float x;
    final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
