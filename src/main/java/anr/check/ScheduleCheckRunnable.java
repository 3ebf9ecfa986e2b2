/*
 * Runs on the main thread as message 2; it removes the pending dump message 1 first, since
 * scheduleCheck skips while one is queued, and this both cancels the dump and lets a new check
 * pair be armed.
 */
package anr.check;

import android.os.Handler;

public final class ScheduleCheckRunnable implements Runnable {
    public final AnrMonitor monitor;

    @Override
    public final void run() {
        Handler handler = monitor.daemonHandler;
        if (handler != null) {
            handler.removeMessages(1);
        }
        monitor.scheduleCheck();
    }

    public ScheduleCheckRunnable(AnrMonitor anrMonitor) {
        this.monitor = anrMonitor;
    }
}
