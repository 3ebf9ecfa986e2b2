/*
 * Base view model that gives screens LiveData channels to the UI and ways to run work off the main
 * thread. The loading and toast setters call setValue on the main thread and postValue elsewhere,
 * so they can be called from any thread. Heavy work goes to one background HandlerThread held in
 * static fields, so every view model in the process shares it, and results return through
 * mainHandler or LiveData. LiveEventObserver sends typed events to one listener per event class on
 * the main thread and holds them while its lifecycle owner is below STARTED. clearState drops
 * queued background work, detaches the observer and resets all three LiveData values.
 */
package com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import app.loading.viewmodel.ViewModelLoadingRunnable;
import app.loading.viewmodel.ViewModelPostRunnable;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.loading.viewmodel.ViewModelLoadingRunnable;
import app.loading.viewmodel.ViewModelPostRunnable;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * ViewModel基类
 */
public class BaseViewModel extends AndroidViewModel {
    /**
     * setLoadingVisible(true) stores an empty string here and false stores null, so a shown
     * indicator and a message text share this one value.
     */
    public final MutableLiveData<String> loadingMessage = new MutableLiveData<>();
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public static final Object lock = new Object();
    /** The value a view model posts when its page should close. */
    public static final int ACTION_FINISH = 1;
    
    /**
     * Set in the constructor from the Application, so it holds the application context; getString
     * resolves resources through it.
     */
    @SuppressLint("StaticFieldLeak")
    public Context appContext;

    /**
     * Bound to the main looper and handed to liveEventObserver, so events posted from other
     * threads are re-posted to the main thread.
     */
    public final Handler mainHandler;
    public final LiveEventObserver liveEventObserver;

    /**
     * Carries the Bundle given to postWithData so the posted task and observers can read it.
     */
    public final MutableLiveData<Bundle> bundleData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        appContext = application.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        liveEventObserver = new LiveEventObserver(mainHandler);
    }

    /**
     * True only when the calling thread's looper is the main looper; threads without a looper get
     * null here and count as not main.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * The background handler is static, so removing all its callbacks also drops tasks queued by
     * other view models. The resets use setValue, which LiveData allows only on the main thread,
     * so call this from there.
     */
    public void clearState() {
        AsyncOperationThread.getHandler().removeCallbacksAndMessages(null);
        liveEventObserver.release();
        if (loadingMessage.getValue() != null) {
            loadingMessage.setValue(null);
        }
        if (toastMessage.getValue() != null) {
            toastMessage.setValue(null);
        }
        if (bundleData.getValue() != null) {
            bundleData.setValue(null);
        }
    }

    public String getString(@StringRes int resId){
        return appContext.getString(resId);
    }

    /**
     * All tasks share one looper thread, so they run one at a time in the order they were posted.
     */
    public void postHeavyTask(Runnable task) {
        AsyncOperationThread.getHandler().post(task);
    }

    /**
     * The loading state is raised before the task is queued, so the indicator is set before the
     * background work can start.
     */
    public void postHeavyTaskWithLoading(Runnable task) {
        setLoadingVisible(true);
        AsyncOperationThread.getHandler().post(new ViewModelLoadingRunnable(this, task));
    }

    /**
     * On the main thread the data is stored at once. From another thread postValue defers it to
     * the main thread, so the background task may start before the new value is visible.
     */
    public void postWithData(Runnable task, Bundle data) {
        if (isMainThread()) {
            bundleData.setValue(data);
        } else {
            bundleData.postValue(data);
        }
        AsyncOperationThread.getHandler().post(new ViewModelPostRunnable(this, task));
    }

    /**
     * Runs the task inline when already on the main thread; otherwise it is queued and runs later.
     */
    public void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * LiveData.setValue may only be called on the main thread, so other threads go through
     * postValue, which delivers asynchronously.
     */
    public void setToastMessage(String msg) {
        if (isMainThread()) {
            toastMessage.setValue(msg);
        } else {
            toastMessage.postValue(msg);
        }
    }

    public void setToastVisible(boolean isVisible) {
        setToastMessage(isVisible ? "" : null);
    }

    public void setLoadingMessage(String txt) {
        if (isMainThread()) {
            loadingMessage.setValue(txt);
        } else {
            loadingMessage.postValue(txt);
        }
    }

    public void setLoadingVisible(boolean isVisible) {
        setLoadingMessage(isVisible ? "" : null);
    }

    /**
     * Callback type registered per event class in LiveEventObserver.
     */
    public interface EventListener<T> {
        void onEvent(T event);
    }

    /**
     * Holds one HandlerThread and its Handler in static fields for the whole process, created on
     * the first getHandler call.
     */
    public static class AsyncOperationThread {
        public static HandlerThread handlerThread;
        public static Handler handler;

        // Lazily starts the shared background thread and its handler
        public static synchronized Handler getHandler() {
            // Logs on every call, not only when the thread is created.
            LogUtils.logTagged(Log.INFO, "AsyncOperationThread", "AsyncOperationThreadHeavyworkThread-->getHandler");
            // The method is synchronized, so two threads calling it at once cannot start two
            // background threads.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("AsyncOperationThread");
                LogUtils.logTagged(Log.INFO, "AsyncOperationThread", "create HeavyworkThread = AsyncOperationThread");
                // Priority is set before start(), while the thread can still take it at launch.
                handlerThread.setPriority(Thread.MAX_PRIORITY);
                handlerThread.start();
            }
            if (handler == null) {
                // HandlerThread.getLooper blocks until the started thread has prepared its looper,
                // so the handler is never bound to a null looper.
                handler = new Handler(handlerThread.getLooper());
                LogUtils.logTagged(Log.INFO, "AsyncOperationThread","HeavyworkThread-->getHandler-->sHandler = " + handler.hashCode());
            }
            return handler;
        }
    }

    /**
     * Sends events to listeners by the event's exact runtime class and queues them while the
     * lifecycle owner is below STARTED. Dispatch and queue changes happen on the main thread,
     * because postEvent re-posts itself there.
     */
    public static final class LiveEventObserver implements LifecycleEventObserver {
        /**
         * Lookup uses event.getClass(), so an event whose class is a subclass does not reach a
         * listener registered for its superclass.
         */
        public final HashMap<Class, EventListener> listeners = new HashMap<>();
        public final Handler handler;
        public LifecycleOwner owner;
        public boolean active = false;
        /**
         * Queued events grouped by class. Order is kept within a class, but classes are flushed in
         * HashMap order.
         */
        public final HashMap<Class, ArrayList> pendingEvents = new HashMap<>();

        public LiveEventObserver(Handler handler) {
            this.handler = handler;
        }

        /**
         * Does nothing without an owner. It clears listeners and detaches from the lifecycle but
         * leaves pendingEvents as they are.
         */
        public final void release() {
            if (owner == null) return;
            listeners.clear();
            owner.getLifecycle().removeObserver(this);
            owner = null;
        }

        @SuppressWarnings("unchecked")
        public final <T> void notifyObserver(T event) {
            // Listener exceptions are caught and logged, so one failing listener cannot break
            // posting or the pending flush.
            try {
                Class<?> clazz = event.getClass();
                EventListener listener = listeners.get(clazz);
                if (listener != null) {
                    listener.onEvent(event);
                } else {
                    // Events with no registered listener are logged and dropped.
                    LogUtils.logTagged(Log.ERROR, "LiveEventObserver", "notify e event that not register: " + clazz.getName());
                }
            } catch (Exception e) {
                LogUtils.logTagged(Log.ERROR, "LiveEventObserver", "Exception occur for notifyObserver(): " + e);
            }
        }

        /**
         * Null events, and events posted while no owner is attached, are silently discarded.
         */
        public final <T> void postEvent(T event) {
            if (owner == null) return;
            if (event == null) return;
            if (!BaseViewModel.isMainThread()) {
                // Re-posts the same call to the main handler, so the checks and the dispatch below
                // run again on the main thread.
                handler.post(() -> postEvent(event));
                return;
            }

            Class<?> clazz = event.getClass();
            if (active) {
                notifyObserver(event);
            } else {
                // Not active yet: keep the event until the owner is at least STARTED
                ArrayList list = pendingEvents.get(clazz);
                if (list == null) {
                    list = new ArrayList<T>();
                    pendingEvents.put(clazz, list);
                }
                list.add(event);
                LogUtils.logTagged(Log.DEBUG, "LiveEventObserver", "add to pending list when not active: " + event.getClass().getSimpleName());
            }

        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Reads the owner's current state rather than the event. On DESTROYED the observer
            // releases itself and stops receiving callbacks.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                release();
            } else {
                // Active means STARTED or RESUMED. For example, ON_START moves the state to
                // STARTED and turns this on, ON_PAUSE leaves it STARTED with no change, and
                // ON_STOP drops it to CREATED and turns it off.
                boolean active = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                if (active != this.active) {
                    // The flag is set before the flush, so a listener that posts a new event
                    // during the flush gets it delivered at once instead of adding to
                    // pendingEvents while the map is being iterated.
                    this.active = active;
                    if (active && !pendingEvents.isEmpty()) {
                        Set<Class> keys = pendingEvents.keySet();
                        for (Class clazz : keys) {
                            ArrayList list = pendingEvents.get(clazz);
                            if (list == null) continue;
                            LogUtils.logTagged(Log.DEBUG, "LiveEventObserver", "active state, notify pending class(count:" + list.size() + "): " + clazz.getSimpleName());
                            for (Object p : list) {
                                try {
                                    notifyObserver(clazz.cast(p));
                                } catch (Exception e) {
                                    LogUtils.logTagged(Log.ERROR, "LiveEventObserver", "activeStateChanged notify pending event Exception: " + e);
                                }
                            }
                            // Each list is only emptied inside the loop, and the map is cleared
                            // after it, because removing keys while iterating keySet would throw
                            // ConcurrentModificationException.
                            list.clear();
                        }
                        pendingEvents.clear();
                    }
                }
            }
        }
    }
}
