package app.util;

import android.os.Environment;
import android.widget.TextView;

import app.event2.EventMessage;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Text helpers: joining parts, builders, paths under the external storage, and the small log and
 * event shortcuts that go with them.
 */
public final class StringUtils {

    public static String getString(int resId) {
        return ModuleApplication.getApplication().getString(resId);
    }

    /**
     * Joins the text of each part, so ("a", 1, "b") gives "a1b".
     */
    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Appends the external storage directory and then the parts, so ("/", "HupoScanner",
     * "/image/") gives a folder such as "/storage/emulated/0/HupoScanner/image/".
     */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        builder.append(Environment.getExternalStorageDirectory());
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    private static long lastFileNameTime;

    /**
     * A file name made of the time and the suffix, for example "1700000000000.vsc": the current
     * time, or one past the last name's time when the clock has not moved on, so two calls never
     * give the same name (a batch copied within one millisecond keeps its files apart).
     */
    public static synchronized String buildFileName(StringBuilder builder, String suffix) {
        lastFileNameTime = Math.max(System.currentTimeMillis(), lastFileNameTime + 1);
        return builder.append(lastFileNameTime).append(suffix).toString();
    }

    /**
     * The time stored under key, as text, or the current time when none is stored. It signs
     * Glide's cache entries, so storing a new time makes Glide load the pictures again.
     */
    public static String getCacheKey(MmkvStore store, String key) {
        return String.valueOf(store.getLong(key, System.currentTimeMillis()));
    }

    /**
     * Keys and values alternate: ("page_id", id, "sub_mode", mode).
     */
    public static HashMap<String, String> mapOf(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void postEvent(String type, int value, EventBus bus) {
        bus.post(new EventMessage(type, value));
    }

    /**
     * Logs the message followed by the value under tag.
     */
    public static void log(Object message, Object value, int type, String tag) {
        LogUtils.logTagged(type, tag, concat(message, value));
    }

    public static void logException(Throwable throwable, StringBuilder message, int type, String tag) {
        LogUtils.logTagged(type, tag, message.append(throwable).toString());
    }

    /**
     * (end - start) / divisor + offset, for example the centre of a rectangle from its right and
     * left edges.
     */
    public static float midpoint(float end, float start, float divisor, float offset) {
        return (end - start) / divisor + offset;
    }

    /**
     * Ends the label with the list size, so "2/" becomes "2/5" for five items.
     */
    public static void appendSize(List<?> list, StringBuilder builder, TextView view) {
        view.setText(builder.append(list.size()).toString());
    }
}
