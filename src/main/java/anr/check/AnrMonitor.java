/*
 * Watches the main thread for stalls with a background HandlerThread, which is started or stopped
 * depending on the shared log flag and the activity count. While the thread runs, scheduleCheck
 * arms two messages as a pair: message 2 on the main handler after 200 or 900 ms, and message 1 on
 * the daemon handler after one second. When message 2 runs on the main thread it removes the
 * pending message 1 and arms a new pair, so the stack dump behind message 1 fires only when the
 * main thread is late. Messages 4 and 5 ask for a state update, and message 3 carries the stop
 * runnable.
 */
package anr.check;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.sysinfo.SystemProperties;
import app.util.StringUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public abstract class AnrMonitor extends AnrMonitorBase {
    /**
     * updateDaemonState reads this to find the monitor to stop; while it is null, a stop request
     * is skipped.
     */
    public static AnrMonitor instance;
    /**
     * Static, so one flag serves every instance; set at class load and again by the broadcast
     * receiver.
     */
    public static boolean vivoLogEnabled;
    public Handler daemonHandler;
    public HandlerThread daemonThread;
    public Context context;
    /**
     * Current gap in ms between checks; it is 0 until the first scheduleCheck.
     */
    public long checkIntervalMs = 0;
    public long lastCheckTime = 0;
    /**
     * True while the 900 ms interval is in use.
     */
    public boolean slowMode = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            int what = message.what;
            // Message 4 (delayed, after the last stop) and message 5 (start or log-state change)
            // both re-evaluate the daemon.
            if (what == 4 || what == 5) {
                AnrMonitor.this.updateDaemonState(false);
            }
        }
    };
    public Runnable checkRunnable = new ScheduleCheckRunnable(this);

    static {
        boolean enabled;
        if (SystemProperties.getPropertyWithDefault("persist.sys.vivolog.state", "off").equals("on") || SystemProperties.getIntProperty("debug.MB.running", 0) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        vivoLogEnabled = enabled;
    }

    public AnrMonitor(Context context) {
        this.context = context;
    }

    public void updateDaemonState(boolean forceStart) {
        // The daemon must run when logging is on and at least one activity is started, or when
        // forced; the cast assumes this object is an AnrActivityMonitor.
        if (!(vivoLogEnabled && ((AnrActivityMonitor) this).activityCount > 0) && !forceStart) {
            AnrMonitor current = instance;
            if (current != null) {
                try {
                    // At most one stop request (what 3) is queued at a time, and
                    // StopDaemonRunnable checks the same condition again when it runs.
                    if (!current.mainHandler.hasMessages(3)) {
                        LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "schedule stop!");
                        Message message = Message.obtain(current.mainHandler, new StopDaemonRunnable(current));
                        message.what = 3;
                        current.mainHandler.sendMessage(message);
                    }
                } catch (NullPointerException unused) {
                    LogUtils.logTagged(Log.WARN, "HupoScannerANRCheck", "checkStop NPE!");
                }
            }
        } else {
            LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", StringUtils.newBuilder("startDaemon, new start: ").append(this.daemonThread == null).toString());
            // Further start requests do nothing while a thread exists.
            if (this.daemonThread == null) {
                HandlerThread handlerThread = new HandlerThread("HupoScannerANRCheck");
                this.daemonThread = handlerThread;
                handlerThread.start();
                this.daemonHandler = new Handler(this.daemonThread.getLooper(), new DumpTraceCallback(this));
                scheduleCheck();
            }
        }
    }

    public final void scheduleCheck() {
        boolean scheduled = false;
        try {
            // Skipped when the daemon is stopped or a dump message is already pending.
            if (!(this.daemonHandler == null || this.daemonHandler.hasMessages(1))) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // How late this check runs compared with the planned interval
                long delay = (elapsedRealtime - this.lastCheckTime) - this.checkIntervalMs;
                this.lastCheckTime = elapsedRealtime;
                // On the first call lastCheckTime is 0, so the delay is the whole uptime and the
                // 200 ms interval is chosen. Example: interval 900, last check at 10000, now 11050
                // gives delay 150, so the interval drops to 200; now 10950 gives delay 50 and 900
                // stays. A delay of exactly 100 switches fast mode to slow but slow mode back to
                // fast.
                if (!this.slowMode) {
                    if (delay > 100) {
                        this.checkIntervalMs = 200;
                        this.slowMode = false;
                    } else {
                        this.checkIntervalMs = 900;
                        this.slowMode = true;
                    }
                } else if (delay >= 100) {
                    this.checkIntervalMs = 200;
                    this.slowMode = false;
                } else {
                    this.checkIntervalMs = 900;
                    this.slowMode = true;
                }
                // Message 2 runs checkRunnable on the main thread; removing the earlier one first
                // keeps a single check pending.
                Message message = Message.obtain(this.mainHandler, this.checkRunnable);
                message.what = 2;
                this.mainHandler.removeMessages(2);
                this.mainHandler.sendMessageDelayed(message, this.checkIntervalMs);
                // The dump message is removed only if the main thread runs message 2 first, so a
                // dump means the main thread did not reach its check for about a second.
                this.daemonHandler.sendMessageDelayed(Message.obtain(this.daemonHandler, 1), 1000L);
                scheduled = true;
            }
        } catch (NullPointerException e) {
            LogUtils.logTagged(Log.WARN, "HupoScannerANRCheck", "scheduleCheck: " + e);
        }
        LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "scheduleCheck " + scheduled + ", " + this.slowMode + ", " + this.checkIntervalMs);
    }
}
