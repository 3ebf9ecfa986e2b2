/*
 * Carried by message 3 on the main handler. It stops the watchdog unless logging is on with at
 * least one started activity, checking the same condition as updateDaemonState again because it
 * may have changed while the message waited. Stopping removes both pending check messages.
 * quitSafely lets messages that are already due finish and drops the delayed ones. The thread and
 * handler are then cleared, so a later start builds new ones.
 */
package anr.check;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.Objects;

public final class StopDaemonRunnable implements Runnable {
    public final AnrMonitor monitor;

    @Override
    public final void run() {
        AnrMonitor anrMonitor = this.monitor;
        Objects.requireNonNull(anrMonitor);
        if (!(AnrMonitor.vivoLogEnabled && ((AnrActivityMonitor) anrMonitor).activityCount > 0)) {
            synchronized (anrMonitor) {
                LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "stop, sInstance: " + AnrMonitor.instance);
                Handler daemonHandler = anrMonitor.daemonHandler;
                if (daemonHandler != null) {
                    daemonHandler.removeMessages(1);
                }
                Handler mainHandler = anrMonitor.mainHandler;
                if (mainHandler != null) {
                    mainHandler.removeMessages(2);
                }
                HandlerThread handlerThread = anrMonitor.daemonThread;
                if (handlerThread != null) {
                    handlerThread.quitSafely();
                }
                LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "onStop");
                // With these null, scheduleCheck does nothing and updateDaemonState creates a
                // fresh thread.
                anrMonitor.daemonThread = null;
                anrMonitor.daemonHandler = null;
            }
        }
    }

    public StopDaemonRunnable(AnrMonitor anrMonitor) {
        this.monitor = anrMonitor;
    }
}
