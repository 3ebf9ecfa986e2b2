/*
 * Handles message 1 on the daemon thread, which only arrives when the main thread missed its
 * check. It re-arms the next check pair, then logs up to the top ten frames of the main thread's
 * stack.
 */
package anr.check;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.Objects;

public class DumpTraceCallback implements Handler.Callback {
    public final AnrMonitor monitor;

    public DumpTraceCallback(AnrMonitor anrMonitor) {
        this.monitor = anrMonitor;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            // Re-arming before the dump starts the next watch without waiting for the logging
            // below.
            this.monitor.scheduleCheck();
            AnrMonitor anrMonitor = this.monitor;
            Objects.requireNonNull(anrMonitor);
            Thread thread = Looper.getMainLooper().getThread();
            if (thread != null) {
                StackTraceElement[] stackTrace = thread.getStackTrace();
                LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", "------------------dumpMainThreadTrace------------------");
                if (stackTrace != null && stackTrace.length > 0) {
                    // Output is capped at 10 frames; a 4-frame stack logs all 4.
                    int length = stackTrace.length >= 10 ? 10 : stackTrace.length;
                    for (int i = 0; i < length; i++) {
                        LogUtils.logTagged(Log.INFO, "HupoScannerANRCheck", stackTrace[i].toString());
                    }
                }
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
