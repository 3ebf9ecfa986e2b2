// Stand-in for androidx.camera.core.Camera (CameraX is not served; the camera is a device): the back camera bound to one lifecycle.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class Camera {
    /** Linear zoom 1 magnifies this much. */
    static final float MAX_ZOOM = 4f;

    private final CameraControl control = new CameraControl(this);
    private final List<UseCase> useCases = new ArrayList<>();
    private boolean active;
    private volatile float zoomRatio = 1f;

    public CameraControl getCameraControl() {
        return control;
    }

    /** Binds a use case; it starts at once when the camera runs. Called by ProcessCameraProvider. */
    public void attach(UseCase useCase) {
        if (useCase.camera == this) {
            return;
        }
        if (useCase.camera != null) {
            throw new IllegalStateException("Use case is already bound to another lifecycle");
        }
        useCases.add(useCase);
        useCase.camera = this;
        if (active) {
            useCase.onStart();
        }
    }

    /** Unbinds a use case. Called by ProcessCameraProvider. */
    public void detach(UseCase useCase) {
        if (useCases.remove(useCase)) {
            if (active) {
                useCase.onStop();
            }
            useCase.camera = null;
        }
    }

    /** Unbinds every use case. Called by ProcessCameraProvider. */
    public void detachAll() {
        for (UseCase useCase : new ArrayList<>(useCases)) {
            detach(useCase);
        }
    }

    /** Runs or stops the camera with its lifecycle. Called by ProcessCameraProvider. */
    public void setActive(boolean on) {
        if (active == on) {
            return;
        }
        active = on;
        for (UseCase useCase : new ArrayList<>(useCases)) {
            if (on) {
                useCase.onStart();
            } else {
                useCase.onStop();
            }
        }
    }

    boolean isActive() {
        return active;
    }

    float getZoomRatio() {
        return zoomRatio;
    }

    void setZoomRatio(float ratio) {
        zoomRatio = ratio;
        for (UseCase useCase : new ArrayList<>(useCases)) {
            if (useCase instanceof Preview) {
                ((Preview) useCase).showFrame();
            }
        }
    }
}
