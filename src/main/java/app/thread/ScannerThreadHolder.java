/*
 * Lazily creates one max-priority HandlerThread and a Handler on its looper, then returns that
 * same handler on later calls. The synchronized method stops two concurrent first calls from
 * building two threads.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public class ScannerThreadHolder {
    public static Handler handler;
    public static HandlerThread handlerThread;
    public static int threadIndex = 0;

    public static synchronized Handler getHandler() {
        LogUtils.logTagged(Log.INFO, "ScannerThread", "ScannerThread-->getHandler");
        if (null == handlerThread) {
            String threadName = "ScannerThread" + threadIndex;
            handlerThread = new HandlerThread(threadName);
            LogUtils.logTagged(Log.INFO, "ScannerThread", "create ScannerThread = " + threadName);
            handlerThread.setPriority(HandlerThread.MAX_PRIORITY);
            handlerThread.start();
            // If handlerThread is set back to null, the next thread takes the next index, such as
            // ScannerThread1.
            threadIndex++;
        }
        if (null == handler) {
            handler = new Handler(handlerThread.getLooper());
            LogUtils.logTagged(Log.INFO, "ScannerThread", "ScannerThread-->getHandler-->sHandler = " + handler.hashCode());
        }
        return handler;
    }
}
