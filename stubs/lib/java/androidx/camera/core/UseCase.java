// Stand-in for androidx.camera.core.UseCase (CameraX is not served): what a bound camera feeds.
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;

public abstract class UseCase {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The camera this use case is bound to, or null. */
    Camera camera;

    /** The bound camera started running (its lifecycle reached STARTED). */
    void onStart() {
    }

    /** The bound camera stopped, or this use case was unbound while it ran. */
    void onStop() {
    }

    final boolean isRunning() {
        Camera bound = camera;
        return bound != null && bound.isActive();
    }
}
