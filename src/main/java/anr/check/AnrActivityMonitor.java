/*
 * Counts started activities and turns the main-thread watchdog on or off by posting message 5 or 4
 * to the inherited main handler, where both lead to updateDaemonState(false). A start asks for an
 * update only when the count leaves zero. A stop lowers the count and, when it reaches zero,
 * queues a state update ten seconds later. A broadcast receiver re-reads two system properties
 * when the log-state action arrives, writes the result to the shared static flag, and asks for
 * another update.
 */
package anr.check;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.sysinfo.SystemProperties;
import app.util.StringUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public class AnrActivityMonitor extends AnrMonitor {
    /**
     * Number of started but not yet stopped activities; updateDaemonState and StopDaemonRunnable
     * cast to this class and read it to decide whether the daemon may run.
     */
    public int activityCount = 0;
    public BroadcastReceiver vivoLogReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", StringUtils.newBuilder("onReceive: ").append(intent.getAction()).toString());
            if ("android.vivo.bbklog.action.CHANGED".equals(intent.getAction())) {
                boolean equals = SystemProperties.getPropertyWithDefault("persist.sys.vivolog.state", "off").equals("on");
                boolean enabled = false;
                // Logging counts as on when either property says so, the same test AnrMonitor runs
                // once at class load.
                if (equals || SystemProperties.getIntProperty("debug.MB.running", 0) == 1) {
                    enabled = true;
                }
                AnrMonitor.vivoLogEnabled = enabled;
                AnrActivityMonitor anrActivityMonitor = AnrActivityMonitor.this;
                // The hasMessages check keeps at most one message 5 waiting in the queue.
                if (!anrActivityMonitor.mainHandler.hasMessages(5)) {
                    anrActivityMonitor.mainHandler.sendEmptyMessage(5);
                }
            }
        }
    };

    public AnrActivityMonitor(Context context) {
        super(context);
        LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "create");
        LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "init");
        // The receiver is registered only when a context was given.
        if (this.context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.vivo.bbklog.action.CHANGED");
            this.context.registerReceiver(this.vivoLogReceiver, intentFilter);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start (count going from 0 to 1) asks for an update.
        if (this.activityCount == 0 && !this.mainHandler.hasMessages(5)) {
            this.mainHandler.sendEmptyMessage(5);
        }
        this.activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int remaining = this.activityCount - 1;
        this.activityCount = remaining;
        if (remaining == 0) {
            LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "Turn off after 10 seconds!");
            // Removing an earlier message 4 restarts the ten-second wait, so it counts from the
            // last stop; a start in between does not cancel it, but updateDaemonState then sees a
            // positive count and keeps or starts the daemon.
            this.mainHandler.removeMessages(4);
            this.mainHandler.sendEmptyMessageDelayed(4, 10000L);
        }
    }
}
