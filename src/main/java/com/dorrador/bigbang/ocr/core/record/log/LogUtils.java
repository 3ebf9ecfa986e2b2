/*
 * Writes text to the Android log under tags that all start with "Bigbang_V_". Each entry point
 * first builds one message string and hands it to logChunked, which cuts it into 1100-character
 * pieces. logLines then splits each piece at the line separator and prints each line with a
 * vertical-bar prefix through Log.println. toLogString turns arrays, chains of throwables, Bundles
 * and Intents into readable text, using LogFormatter for the Bundle, Intent and stack-trace
 * formatting. LogSwitch computes a flag from a system property once, when the class is first
 * initialized.
 */
package com.dorrador.bigbang.ocr.core.record.log;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dorrador.bigbang.ocr.common.utils.ReflectUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

public final class LogUtils {

    /**
     * Used both to join lines (stack traces, logArgs output) and to split them again in logLines
     * and stackTraceLines.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Created during class initialization, so the system property behind it is read once, the
     * first time LogUtils is used.
     */
    public static final LogSwitch logSwitch = new LogSwitch();

    /**
     * Every tag gets the fixed prefix, e.g. tag "Net" becomes "Bigbang_V_Net", and an empty tag
     * leaves the bare prefix. msg must not be null, since logChunked calls length() on it.
     */
    public static void logTagged(int type, String tag, String msg) {
        logChunked(type, "Bigbang_V_" +tag, msg);
    }

    /**
     * Logs under the bare "Bigbang_V_" tag.
     */
    public static void log(int type, String msg) {
        logTagged(type, "", msg);
    }

    /**
     * The sub tag goes in front of the message, for example "--Network FolderNetworkManager----update
     * version--".
     */
    public static void logWithSubTag(int type, String tag, String subTag, String msg) {
        // The two parts are joined with no separator, e.g. subTag "--Net--" and msg "ok" log
        // "--Net--ok".
        logTagged(type, tag, subTag + msg);
    }

    public static void logThrowable(int type, String tag, String msg, Throwable throwable) {
        logTagged(type, tag, msg + lineSeparator + Log.getStackTraceString(throwable));
    }

    /**
     * d, i, w and e only pick the matching android.util.Log priority and pass through logTagged.
     */
    public static void d(String tag, String msg) {
        logTagged(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logTagged(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        logTagged(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        logTagged(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        logThrowable(Log.ERROR, tag, msg, throwable);
    }

    /**
     * Chooses a format by runtime type. null gives "null" and arrays go through Arrays. Throwables
     * print as a trimmed cause chain, Bundles and Intents use LogFormatter, and anything else uses
     * its own toString.
     */
    public static String toLogString(Object object) {
        if (object == null) {
            return "null";
        }
        String result = null;
        int index = LogFormatter.defaultLevel;
        if (object.getClass().isArray()) {
            if (object instanceof Object[]) {
                // deepToString expands nested arrays, e.g. new Object[]{1, new int[]{2, 3}} gives
                // "[1, [2, 3]]".
                result = Arrays.deepToString((Object[]) object);

            } else if (object instanceof boolean[]) {
                result = Arrays.toString((boolean[]) object);

            } else if (object instanceof byte[]) {
                result = Arrays.toString((byte[]) object);

            } else if (object instanceof char[]) {
                result = Arrays.toString((char[]) object);

            } else if (object instanceof double[]) {
                result = Arrays.toString((double[]) object);

            } else if (object instanceof float[]) {
                result = Arrays.toString((float[]) object);

            } else if (object instanceof int[]) {
                result = Arrays.toString((int[]) object);

            } else if (object instanceof long[]) {
                result = Arrays.toString((long[]) object);

            } else if (object instanceof short[]) {
                result = Arrays.toString((short[]) object);

            } else {
                throw new IllegalArgumentException("Array has incompatible type: " + object.getClass());
            }

        } else if (object instanceof Throwable) {
            Throwable t = (Throwable) object;
            // Collects the throwable and its causes, outermost first. The contains check stops the
            // walk when a cause repeats, so a cyclic cause chain cannot loop forever.
            List<Throwable> throwableList = new ArrayList<>();
            while (t != null && !throwableList.contains(t)) {
                throwableList.add(t);
                t = t.getCause();
            }
            int level = throwableList.size();

            List<String> throwableStrList = new ArrayList<>();
            int lastIndex = level - 1;
            // Printing starts with the innermost cause, whose frames are loaded before the loop.
            List<String> currentParent = LogFormatter.stackTraceLines(throwableList.get(lastIndex));

            // Each pass handles one throwable, from innermost outward. It trims the current frames
            // against the next outer throwable's frames, then adds a header and the trimmed
            // frames. For A caused by B, the result is B's header, then B's frames minus the tail
            // shared with A, then " Caused by: " plus A, then all of A's frames.
            while (--level >= 0) {
                List<String> parent;
                if (level != 0) {
                    parent = LogFormatter.stackTraceLines(throwableList.get(level - 1));
                    // drop the trailing frames shared with the next throwable in the chain
                    for (int i = currentParent.size() - 1, j = parent.size() - 1; (i >= 0) && (j >= 0); i--, j--) {
                        // Removing at i never shifts the lower indices still to be checked.
                        // Matching stops at the first difference. Example: [a, b, main]
                        // against [x, main] leaves [a, b].
                        if (currentParent.get(i).equals(parent.get(j))) {
                            currentParent.remove(i);
                        } else {
                            break;
                        }
                    }
                } else {
                    // The outermost throwable has nothing beyond it to compare with, so it keeps
                    // all its frames.
                    parent = currentParent;
                }
                String currentParentStr;
                // Only the first header written, the innermost cause's, goes without the " Caused
                // by: " prefix. A single throwable therefore prints plainly with all its frames.
                if (level == lastIndex) {
                    currentParentStr =  throwableList.get(level).toString();
                } else  {
                    currentParentStr = " Caused by: " + throwableList.get(level).toString();
                }

                throwableStrList.add(currentParentStr);
                throwableStrList.addAll(currentParent);
                // The next outer throwable's lines are carried untrimmed into the next pass, where
                // they are trimmed against the one after them.
                currentParent = parent;
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (String string : throwableStrList) {
                stringBuilder.append(string);
                stringBuilder.append(lineSeparator);
            }
            result = stringBuilder.toString();

        } else if (object instanceof Bundle) {
            result = LogFormatter.bundleToString((Bundle) object);

        } else if (object instanceof Intent) {
            result = LogFormatter.intentToString((Intent) object);

        } else {
            result = object.toString();
        }
        return result;
    }

    /**
     * With no arguments the message is "log nothing". With one argument it is that argument's
     * toLogString. With several, each goes on its own line, e.g. ("a", 5) gives "args[0] = a" and
     * "args[1] = 5". A single argument that formats to an empty string also becomes "log nothing".
     */
    public static void logArgs(int type, String tag, Object... objects) {
        String stringArgs = "";
        if (objects != null && objects.length != 0) {
            if (objects.length == 1) {
                stringArgs = toLogString(objects[0]);

            } else {
                StringBuilder msg = new StringBuilder();
                int index = 0;

                for (Object object : objects) {
                    msg.append("args").append("[").append(index++).append("]").append(" = ").append(toLogString(object)).append(lineSeparator);
                    stringArgs = msg.toString();
                }
            }
        }

        if (stringArgs.length() == 0) {
            stringArgs = "log nothing";
        }

        // Adds the same tag prefix as logTagged, then follows the same chunking path.
        logChunked(type, "Bigbang_V_" + tag, stringArgs);
    }

    // splits long messages into chunks of 1100 characters
    public static void logChunked(int type, String tag, String msg) {
        // Example: a 2500-character message logs pieces [0,1100) and [1100,2200), then the
        // 300-character tail. At exactly 2200 characters the tail check skips an empty piece.
        // Anything under 1100, including an empty string, goes out whole. Cuts ignore line breaks,
        // so a line crossing a cut is printed as two log lines.
        int length = msg.length();
        int countOfSub = length / 1100;
        int index = 0;
        if (countOfSub > 0) {
            int i = 0;
            for (; i < countOfSub; ++i) {
                String sub = msg.substring(index, index + 1100 );
                logLines(type, tag, sub);
                index += 1100;
            }
            if (index != length) {
                String sub = msg.substring(index, length);
                logLines(type, tag, sub);
            }
        } else {
            logLines(type, tag, msg);
        }
    }

    public static void logLines(int type, String tag, String subMsg) {
        // String.split drops trailing empty strings, so a piece ending in a separator gives no
        // blank last line. An empty piece still yields one empty element and prints just the
        // prefix.
        String[] lines = subMsg.split(lineSeparator);
        int lineCount = lines.length;
        for (int i = 0; i < lineCount; ++i) {
            // Each line becomes its own log entry, prefixed with a vertical bar and a space.
            String line = "\u2502 " + lines[i];
            Log.println(type, tag, line);
        }
    }

    /**
     * Text formatters used by toLogString for Bundles, Intents and stack traces. bundleToString
     * and toLogString call each other for nested values.
     */
    public static final class LogFormatter {
        public static final int defaultLevel = 0;

        private static final ConcurrentHashMap<String, WeakReference<String>> COMPOSITIONS = new ConcurrentHashMap<>();

        /**
         * Gives "Bundle {}" when empty, otherwise "Bundle { k1=v1, k2=v2 }" in key-set order.
         * Bundle values are formatted recursively, and a Bundle holding itself prints "(this
         * Bundle)" rather than recursing. All other values go through toLogString, so arrays and
         * Intents inside expand too.
         */
        public static String bundleToString(Bundle bundle) {
            Iterator<String> iterator = bundle.keySet().iterator();

            if (!iterator.hasNext()) {
                return "Bundle {}";
            } else {
                StringBuilder sb = new StringBuilder(128);
                sb.append("Bundle { ");
                while (true) {
                    String key = iterator.next();
                    Object value = bundle.get(key);

                    sb.append(key).append('=');
                    if (value instanceof Bundle) {
                        sb.append(value == bundle ? "(this Bundle)" : bundleToString((Bundle) value));
                    } else {
                        sb.append(toLogString(value));
                    }
                    if (!iterator.hasNext()) {
                        return sb.append(" }").toString();
                    } else {
                        sb.append(',');
                        sb.append(' ');
                    }
                }
            }
        }

        /**
         * Returns only the throwable's own frame lines as printStackTrace writes them, without the
         * header line or any cause sections. toLogString supplies the headers and walks the causes
         * itself.
         */
        public static List<String> stackTraceLines(Throwable throwable) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer, true);
            List<String> stackTraceLines = new ArrayList<>();
            throwable.printStackTrace(printWriter);
            // StringTokenizer treats each character of the separator as a delimiter and skips
            // empty tokens, so blank lines never reach the checks below.
            StringTokenizer stringTokenizer = new StringTokenizer(writer.toString(), lineSeparator);
            boolean contentStarted = false;
            while (stringTokenizer.hasMoreTokens()) {
                String nextToken = stringTokenizer.nextToken();

                int index = nextToken.indexOf("at");
                // A line counts as a frame when only whitespace comes before its first "at". A tab
                // followed by "at com.x.Foo.run(Foo.java:10)" matches, while a header such as
                // "java.lang.IllegalStateException: bad" does not.
                if (index != -1 && nextToken.substring(0, index).trim().isEmpty()) {
                    stackTraceLines.add(nextToken);
                    contentStarted = true;
                    continue;
                }
                // Once frames have started, the first non-frame line, such as "Caused by: ..." or
                // "... 3 more", ends the scan.
                if (contentStarted) {
                    break;
                }
            }
            return stackTraceLines;
        }

        /**
         * Builds "Intent { ... }" from whichever parts are set, in the order act, cat, dat, typ,
         * flg, pkg, cmp, bnds, clip item, extras, sel. nullObj stays true until the first part is
         * written and decides whether a space goes before the next part. For example, an Intent
         * with only an action and flags 0x10000000 gives "Intent { act=... flg=0x10000000 }", and
         * one with nothing set gives "Intent {  }".
         */
        public static String intentToString(Intent intent) {
            StringBuilder stringBuilder = new StringBuilder(128);
            boolean nullObj = true;

            stringBuilder.append("Intent { ");

            String pred = intent.getAction();
            if (pred != null) {
                nullObj = false;
                stringBuilder.append("act=").append(pred);
            }
            Set<String> categories = intent.getCategories();

            if (categories != null) {
                boolean first = true;

                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("cat=[");
                // Categories are joined with commas and no spaces, e.g. cat=[a,b].
                for (String category : categories) {
                    if (!first) {
                        stringBuilder.append(',');
                    }
                    first = false;
                    stringBuilder.append(category);
                }
                stringBuilder.append("]");
            }
            Uri uri = intent.getData();
            if (uri != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("dat=").append(uri);
            }
            pred = intent.getType();
            if (pred != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("typ=").append(pred);
            }
            int flags = intent.getFlags();
            if (flags != 0) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("flg=0x").append(Integer.toHexString(flags));
            }
            pred = intent.getPackage();
            if (pred != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("pkg=").append(pred);
            }
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("cmp=").append(componentName.flattenToShortString());
            }
            Rect rect = intent.getSourceBounds();
            if (rect != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("bnds=").append(rect.toShortString());
            }
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                // Only the first clip item is shown. It takes the first present of HTML text,
                // plain text, URI and nested Intent, else NULL.
                ClipData.Item item = clipData.getItemAt(0);
                if (item == null) {
                    stringBuilder.append("ClipData.Item {}");
                } else {
                    stringBuilder.append("ClipData.Item { ");
                    pred = item.getHtmlText();
                    if (pred != null) {
                        stringBuilder.append("H:");
                        stringBuilder.append(pred);
                        stringBuilder.append("}");
                    } else {
                        CharSequence charSequence = item.getText();
                        if (charSequence != null) {
                            stringBuilder.append("T:");
                            stringBuilder.append(charSequence);
                            stringBuilder.append("}");
                        } else {
                            uri = item.getUri();
                            if (uri != null) {
                                stringBuilder.append("U:");
                                stringBuilder.append(uri);
                                stringBuilder.append("}");
                            } else {
                                Intent intent2 = item.getIntent();
                                if (intent2 != null) {
                                    stringBuilder.append("I:");
                                    stringBuilder.append(intentToString(intent2));
                                    stringBuilder.append("}");
                                } else {
                                    stringBuilder.append("NULL");
                                    stringBuilder.append("}");
                                }
                            }
                        }
                    }
                }
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                nullObj = false;
                stringBuilder.append("extras={");
                // bundleToString supplies its own "Bundle { ... }" text, so the result reads
                // extras={Bundle { ... }}.
                stringBuilder.append(bundleToString(bundle));
                stringBuilder.append('}');
            }
            Intent selector = intent.getSelector();
            if (selector != null) {
                if (!nullObj) {
                    stringBuilder.append(' ');
                }
                // As the last part, the selector does not update nullObj. A selector that is this
                // same Intent prints "(this Intent)" instead of recursing.
                stringBuilder.append("sel={");
                stringBuilder.append(selector == intent ? "(this Intent)" : intentToString(selector));
                stringBuilder.append("}");
            }
            return stringBuilder.append(" }").toString();
        }
    }

    /**
     * Source-retention annotation with no members; it is dropped at compile time and adds nothing
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

    /**
     * Holds a flag that starts true and ends true only when the system property check in the
     * constructor passes.
     */
    public static final class LogSwitch {
        public boolean enabled = true;

        // enabled only when the system property persist.sys.log.ctrl is "yes"
        public LogSwitch() {
            // SystemProperties is not in the public SDK, so get(key, default) is called through
            // ReflectUtils, with "no" as the default when the property is unset.
            ReflectUtils reflectUtils = ReflectUtils.reflect("android.os.SystemProperties");
            String value = reflectUtils.method("get", "persist.sys.log.ctrl", "no").get();
            // Since enabled starts true, this equals the comparison alone. The comparison is
            // case-sensitive, so "YES" leaves enabled false.
            enabled = enabled && value.equals("yes");
        }
    }
}
