/*
 * Provides a process-wide executor and a shared background Handler. getInstance builds one pool
 * lazily. The pool keeps no idle core threads, grows to at most 32, and hands tasks straight to a
 * thread through a SynchronousQueue. A task arriving while all 32 are busy is dropped silently by
 * DiscardPolicy rather than queued. Idle threads end after 30 seconds.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool extends ThreadPoolExecutor {
    public static volatile ThreadPool INSTANCE = null;
    public static Handler handler;

    public ThreadPool() {
        super(0, 32, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new DefaultThreadFactory(), new DiscardPolicy());
    }

    public static ThreadPool getInstance() {
        if (INSTANCE == null) {
            synchronized (ThreadPool.class) {
                // The second check stops two threads that both saw null from building two pools.
                // Because INSTANCE is volatile, the unlocked first check sees only a fully built
                // pool.
                if (INSTANCE == null) {
                    INSTANCE = new ThreadPool();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A handler on one background thread, so posted work runs in order off the main thread and can
     * be removed again.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("DefaultThreadPool-handler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public DefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group if one is installed, otherwise the group
            // of the thread that built the factory.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "DefaultThreadPool-";
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Names count up from 1, as DefaultThreadPool-1 and DefaultThreadPool-2; the atomic
            // counter keeps them unique under concurrent calls.
            String threadName = namePrefix + threadNumber.getAndIncrement();
            LogUtils.logTagged(Log.DEBUG, "DefaultThreadPool", "Thread production, name is [" + threadName + "]");
            // Stack size 0 lets the VM pick its default.
            Thread thread = new Thread(group, runnable, threadName, 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to non-daemon and normal.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            // A task passed to execute that throws ends up here and is only logged; with submit,
            // the exception is kept in the Future instead.
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    LogUtils.logTagged(Log.ERROR, "DefaultThreadPool", "Running task appeared exception! Thread [" + t.getName() + "], because [" + e.getMessage() + "]");
                }
            });
            return thread;
        }
    }
}
