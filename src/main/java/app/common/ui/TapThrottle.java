/*
 * Throttles repeated taps by comparing the current time with stored times. There are three: a
 * global time with a fixed one-second window, a second global time with a window given by the
 * caller, and a map with one time per key. Only a tap that passes updates its stored time.
 */
package app.common.ui;

import android.text.TextUtils;

import java.util.HashMap;

/** Tap throttle. */
public class TapThrottle {

    public static long lastTapTime;

    //ms
    private static final int DOUBLE_TAP_INTERVAL = 1000;

    public static long lastTimedTapTime;

    public static HashMap<String, Long> lastKeyTimes = new HashMap<>();

    public static boolean isRapidTap() {
        long lastTime = System.currentTimeMillis();
        // Example: taps at 0, 600 and 1200 ms give false, true, false, because 600 is within 1000
        // of 0 but the rejected tap left lastTapTime at 0. Math.abs also rejects a tap when the
        // clock has moved back by up to a second.
        boolean flag = Math.abs(lastTime - lastTapTime) <= DOUBLE_TAP_INTERVAL;
        if (!flag) {
            lastTapTime = lastTime;
        }

        return flag;
    }

    public static boolean isRapidTapWithin(long timMillis) {
        long lastTime = System.currentTimeMillis();
        boolean flag = Math.abs(lastTime - lastTimedTapTime) <= timMillis;
        if (!flag) {
            lastTimedTapTime = lastTime;
        }

        return flag;
    }

    public static boolean isRepeatedKey(long timMillis, String key) {
        // An empty key is never throttled or recorded.
        if (TextUtils.isEmpty(key) || lastKeyTimes == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long mm = 0;
        if (lastKeyTimes.containsKey(key) && lastKeyTimes.get(key) != null) {
            mm = currentTime - lastKeyTimes.get(key);
        }

        // A gap strictly between 0 and the window counts as repeated. A first use, a repeat in the
        // same millisecond or a clock moved back passes and records the time.
        if (mm > 0 && mm < timMillis) {
            return true;
        }

        lastKeyTimes.put(key, currentTime);
        return false;
    }
}
