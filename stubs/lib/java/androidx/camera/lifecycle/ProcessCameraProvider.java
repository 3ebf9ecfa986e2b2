// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX is not served): binds use cases to the back camera for a lifecycle.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * One camera per lifecycle owner: it runs while the owner is STARTED and is unbound when the owner
 * is destroyed. Call on the main thread.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Map<LifecycleOwner, Camera> cameras = new LinkedHashMap<>();

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return new Ready<>(instance);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // The selector is ignored, and each owner gets its own camera; CameraX chooses the camera
        // by selector and requires the main thread, but nothing here checks the thread.
        Camera camera = cameras.get(owner);
        if (camera == null) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                throw new IllegalArgumentException("Trying to bind to a destroyed lifecycle");
            }
            final Camera created = new Camera();
            camera = created;
            cameras.put(owner, created);
            // Adding the observer replays the events up to the owner's current state.
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        created.setActive(true);
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        created.setActive(false);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        created.detachAll();
                        cameras.remove(source);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        // CameraX throws when a use case is already bound to another lifecycle; here it is
        // attached without that check.
        for (UseCase useCase : useCases) {
            if (useCase != null) {
                camera.attach(useCase);
            }
        }
        return camera;
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase == null) {
                continue;
            }
            for (Camera camera : cameras.values()) {
                camera.detach(useCase);
            }
        }
    }

    public void unbindAll() {
        for (Camera camera : new ArrayList<>(cameras.values())) {
            camera.detachAll();
        }
    }

    /** Unbinds everything; the next getInstance makes a new provider. */
    public void shutdown() {
        unbindAll();
        synchronized (ProcessCameraProvider.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The provider is ready at once: there is no camera service to connect to. */
    private static final class Ready<V> implements ListenableFuture<V> {
        private final V value;

        Ready(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
