// Stand-in for vivo.util.VLog (vivo logging, not served): writes to android.util.Log.
package vivo.util;

import android.util.Log;

public final class VLog {
    private VLog() {
    }

    public static int e(String tag, String message) {
        return Log.e(tag, message);
    }
}
