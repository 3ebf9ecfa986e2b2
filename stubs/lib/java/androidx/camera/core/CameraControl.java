// Stand-in for androidx.camera.core.CameraControl (CameraX is not served): zoom, focus and torch of the back camera.
package androidx.camera.core;

public final class CameraControl {
    private final Camera camera;

    CameraControl(Camera camera) {
        this.camera = camera;
    }

    /** 0 shows the whole field of view, 1 magnifies it Camera.MAX_ZOOM times. */
    public void setLinearZoom(float linearZoom) {
        float clamped = Math.max(0f, Math.min(1f, linearZoom));
        camera.setZoomRatio(1f + clamped * (Camera.MAX_ZOOM - 1f));
    }

    /** The picture is always in focus, so there is nothing to adjust. */
    public void startFocusAndMetering(FocusMeteringAction action) {
    }

    public void cancelFocusAndMetering() {
    }

    /** A picture has no light to add: the torch changes nothing in the frames. */
    public void enableTorch(boolean on) {
    }
}
