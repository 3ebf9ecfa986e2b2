package com.dorrador.bigbang.ocr.common.utils;

import android.os.Handler;
import android.os.Looper;

import app.common.ui.TaskRunnable;
import app.thread.ThreadPool;

/**
 * Runs tasks on the shared pool and hands their results to the main thread.
 */
public final class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * doInBackground runs on a pool thread, then onSuccess gets its result on the main thread
     * unless the task was cancelled in between.
     */
    public abstract static class Task<T> {
        public T result;
        public volatile boolean cancelled;

        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * An exception from doInBackground is rethrown unchecked, so onComplete does not run.
         */
        public void doTask() {
            try {
                result = doInBackground();
            } catch (RuntimeException e) {
                throw e;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }

        public void onComplete() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        onSuccess(result);
                    }
                }
            });
        }
    }

    public static void execute(Task<?> task) {
        ThreadPool.getInstance().execute(new TaskRunnable(task));
    }

    public static void cancel(Task<?> task) {
        task.cancelled = true;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
