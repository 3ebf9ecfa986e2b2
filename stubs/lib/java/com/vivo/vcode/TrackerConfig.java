// Stand-in for com.vivo.vcode.TrackerConfig (vivo VCode analytics SDK, not served): whether and for which module events are recorded.
package com.vivo.vcode;

import android.content.Context;

public final class TrackerConfig {
    static volatile boolean enabled;
    static volatile boolean initialized;

    private TrackerConfig() {
    }

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    /** Names the module and which device ids it may read; events carry their module id themselves. */
    public static void setIdentifier(String module, int identifierFlags) {
    }

    public static void setIdentifier(int identifierFlags) {
    }

    public static void setTrackerEnable(boolean enable) {
        enabled = enable;
    }
}
