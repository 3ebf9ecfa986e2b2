/*
 * Formats epoch-millisecond times through SimpleDateFormat instances cached per thread and per
 * pattern, and tests whether a time falls within the current local day. formatDateTime and
 * formatDate both get their formatter from getDateFormat, so repeated calls with one pattern on
 * one thread reuse one instance.
 */
package app.common.ui;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DateUtils {
    public static final ThreadLocal<Map<String, SimpleDateFormat>> formatCache;

    static {
        // Each thread gets its own map on its first get, so a cached formatter is only ever used
        // by the thread that created it.
        formatCache = new ThreadLocal() {
            @Override  // java.lang.ThreadLocal
            public Object initialValue() {
                return new HashMap();
            }
        };
    }

    @SuppressLint({"SimpleDateFormat"})
    public static SimpleDateFormat getDateFormat(String pattern) {
        Map cachedFormats = (Map)DateUtils.formatCache.get();
        SimpleDateFormat dateFormat = (SimpleDateFormat)cachedFormats.get(pattern);
        if(dateFormat == null) {
            dateFormat = new SimpleDateFormat(pattern);
            cachedFormats.put(pattern, dateFormat);
        }

        return dateFormat;
    }

    public static boolean isToday(long time) {
        Calendar calendar = Calendar.getInstance();
        // Fields 11, 13, 12 and 14 are hour of day, second, minute and millisecond, so start is
        // local midnight today and the window runs 86,400,000 ms (24 hours) from there.
        calendar.set(11, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(14, 0);
        long start = calendar.getTimeInMillis();
        return time >= start && time < (start + 86400000L);
    }

    public static String formatDateTime(long time) {
        return DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String formatDate(long time, @NonNull String pattern) {
        return DateUtils.getDateFormat(pattern).format(new Date(time));
    }
}
