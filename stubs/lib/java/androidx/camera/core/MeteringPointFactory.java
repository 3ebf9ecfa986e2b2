// Stand-in for androidx.camera.core.MeteringPointFactory (CameraX is not served): maps view coordinates to 0..1 frame points.
package androidx.camera.core;

public final class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(fraction(x, width), fraction(y, height));
    }

    private static float fraction(float value, float size) {
        if (size <= 0) {
            return 0.5f;
        }
        return Math.max(0f, Math.min(1f, value / size));
    }
}
