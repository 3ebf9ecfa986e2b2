// Stand-in for com.vivo.vcode.Tracker (vivo VCode analytics SDK, not served): records events in the log instead of uploading them.
package com.vivo.vcode;

import android.util.Log;

import com.vivo.vcode.bean.TraceEvent;

public final class Tracker {
    private static final String TAG = "VCode";

    private Tracker() {
    }

    /** Logs the event when tracking is initialised and enabled; drops it otherwise. */
    public static void onTraceEvent(TraceEvent event) {
        if (TrackerConfig.initialized && TrackerConfig.enabled && event != null) {
            Log.i(TAG, "trace " + event);
        }
    }
}
