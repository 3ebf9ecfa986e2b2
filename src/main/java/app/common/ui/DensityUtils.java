/*
 * Gathers static helpers used across the scanner UI. Display density is read from the window
 * manager service through reflection and kept per display id in densityCache, and getDensityScale
 * derives a scale factor from it. View helpers show, hide and slide views; indexBarOffset feeds
 * both alignIndexBar and createShowGoneMoveAnimator, so the static layout and the animation agree
 * on positions. File helpers open, print and zip files, with printing and zipping streamed through
 * copy. A block of static tracking fields is written by setters and read back by getters, several
 * of which share one field; splitSentences and splitWords turn recognised text into rows of
 * ScanItem for picking.
 */
package app.common.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.FileProvider;

import app.fileops.VCodeTracker;
import app.path.AppPathProvider;
import app.path.PathProvider;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DensityUtils {
    /**
     * Maps a display id to a density above zero; failures are never stored, so a failed lookup is
     * retried on the next call.
     */
    public static final SparseIntArray densityCache = new SparseIntArray(2);

    public static float getDensityScale() {
        // Divides the density of display 0 by 160, the baseline density, so 480 gives 3.0. A
        // failed reflective lookup returns -1, which makes the scale negative.
        return getDisplayDensity(0) / 160.0f;
    }

    public static int getDisplayDensity(int displayId) {
        // SparseIntArray yields 0 for an absent id, so the test below treats 0 as a cache miss.
        Integer result = densityCache.get(displayId);

        if (result != null && result > 0) {
            return result;
        }
        try {
            // reflect method getInitialDisplayDensity(int displayId)
            Class<?> wmgClazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWmgMethod = wmgClazz.getMethod("getWindowManagerService");
            getWmgMethod.setAccessible(true);
            // getWindowManagerService is static, so the receiver passed to invoke is ignored.
            Object iWindowManagerService = getWmgMethod.invoke(wmgClazz);
            Method method = iWindowManagerService.getClass().getMethod("getInitialDisplayDensity", new Class[]{int.class});
            method.setAccessible(true);
            Object object = method.invoke(iWindowManagerService, displayId);
            result = (int) object;
        } catch (Exception e) {
            result = -1;
            Log.e("DensityUtils", "getDefaultDisplayDensity," + e);
        }
        // If result > 0, cache the value.
        if (result > 0) {
            densityCache.put(displayId, result);
        }
        return result;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * ModuleApplication.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Millions of pixels of a picture size, rounded, for example 3000 x 4000 gives 12.
     */
    public static int getMillionPixels(int height, int width) {
        // Casting width to float before multiplying keeps large sizes from overflowing int.
        return Math.round(height * (float) width / 1000000f);
    }

    public static boolean autoDensity;

    public static void setAutoDensity(boolean enabled) {
        autoDensity = enabled;
    }

    public static String getString(int resId, Object... formatArgs) {
        return ModuleApplication.getApplication().getString(resId, formatArgs);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean lastCharIsWhitespace(StringBuilder builder) {
        // Only a plain space counts; a tab or other whitespace at the end returns false, and so
        // does an empty builder.
        return builder.length() != 0 && builder.charAt(builder.length() - 1) == ' ';
    }

    /**
     * A new id such as "3f2b9c0e8d7a4b6c9e1f2a3b4c5d6e7f".
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static <T> ArrayList<T> toSingleList(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        // Returns a mutable copy with the same pixel config, so the caller can draw on it without
        // touching the source; null passes through.
        return bitmap == null ? null : bitmap.copy(bitmap.getConfig(), true);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the view, fading it in and sliding it up from its own height when asked.
     */
    public static void animateShow(View view, boolean fade, boolean slide) {
        view.setVisibility(View.VISIBLE);
        // With fade off the view starts fully opaque, and with slide off it starts in place, so
        // only the chosen effects show. A view that is not laid out yet has height 0 and therefore
        // no visible slide.
        view.setAlpha(fade ? 0f : 1f);
        view.setTranslationY(slide ? view.getHeight() : 0f);
        // Both targets are the resting values, so after 300 ms the view always ends opaque and in
        // place.
        view.animate().alpha(1f).translationY(0f).setDuration(300).start();
    }

    /**
     * Slides the view down and fades it out, then hides it.
     */
    public static void animateHide(final View view) {
        // Slides down by the view's own height while fading out over 300 ms.
        view.animate().alpha(0f).translationY(view.getHeight()).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                // Alpha and translation are restored after hiding, so a later plain
                // setVisibility(VISIBLE) shows the view in its normal place rather than invisible
                // or offset.
                view.setAlpha(1f);
                view.setTranslationY(0f);
            }
        }).start();
    }

    /**
     * Lays out the editor's page index row (laid out at the row's start) and the colour "apply to
     * all" button: while the button shows, the index sits margin px from the start and the button
     * margin px from the end; otherwise the index is centred and the button waits past the end.
     * Landscape leaves 60dp of the screen to the side bar.
     */
    public static void alignIndexBar(View indexBar, View applyAll, int margin, boolean landscape) {
        if (indexBar == null || applyAll == null) {
            return;
        }
        // Landscape subtracts 60dp from the real screen width, so offsets are computed against the
        // space left beside the side bar.
        int width = ScreenUtils.getRealScreenWidth() - (landscape ? dp2px(60f) : 0);
        // The button's current visibility decides which of the two layouts is applied, so set its
        // visibility before calling this.
        boolean shown = applyAll.getVisibility() == View.VISIBLE;
        indexBar.setTranslationX(indexBarOffset(indexBar, width, margin, shown, true));
        applyAll.setTranslationX(indexBarOffset(applyAll, width, margin, shown, false));
    }

    /**
     * Moves one view of the index row (the index when isIndex, else the button) between its
     * places with the button gone and shown, as alignIndexBar lays them; hide moves it back.
     */
    public static ValueAnimator createShowGoneMoveAnimator(final View view, int width, int margin, boolean hide, boolean isIndex) {
        // Both ends come from the same indexBarOffset that alignIndexBar uses. Pass the same width
        // and margin so the animation starts and ends where the static layout puts the view.
        float gone = indexBarOffset(view, width, margin, false, isIndex);
        float shown = indexBarOffset(view, width, margin, true, isIndex);
        // Only a configured value animator is returned; the caller sets its duration and starts
        // it.
        ValueAnimator animator = hide ? ValueAnimator.ofFloat(shown, gone) : ValueAnimator.ofFloat(gone, shown);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    /**
     * Translation for one view of the index row. Example with width 1080, margin 48, an index 200
     * px wide and a button 120 px wide: shown gives the index 48 and the button 1080 − 48 − 120 =
     * 912; gone gives the index (1080 − 200) / 2 = 440 and the button 1080, just past the right
     * edge.
     */
    static float indexBarOffset(View view, int width, int margin, boolean shown, boolean isIndex) {
        if (isIndex) {
            return shown ? margin : (width - view.getWidth()) / 2f;
        }
        return shown ? width - margin - view.getWidth() : width;
    }

    public static void setToolbarVisible(View toolbar, boolean visible, boolean animate) {
        // Without animation the view switches directly between VISIBLE and GONE. With animation,
        // showing fades and slides in, and hiding runs animateHide, which ends at GONE.
        if (!animate) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            animateShow(toolbar, true, true);
        } else {
            animateHide(toolbar);
        }
    }

    public static float measureHeight(View view) {
        // A height of 0 is taken as not laid out yet, so the view is measured with no constraint
        // and its wanted height is returned. MeasureSpec.UNSPECIFIED is 0, which as a spec means
        // no constraint. Measuring replaces the view's stored measured size.
        if (view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredHeight();
        }
        return view.getHeight();
    }

    /**
     * Runs the action once the view has been laid out.
     */
    public static void postOnLayout(View view, Runnable action) {
        view.post(action);
    }

    /**
     * Status and navigation bars take the colour resource.
     */
    public static void setSystemBarColor(Activity activity, boolean foldable, int colorRes) {
        int color = activity.getColor(colorRes);
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void openFile(File file, Activity activity, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is exposed through FileProvider as a content URI, and the read grant lets the
        // receiving app open it.
        intent.setDataAndType(getFileUri(activity, file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.logTagged(Log.WARN, "DensityUtils", "no app opens " + mimeType);
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".fileProvider". It must match a FileProvider
        // declared for the app, and the file must lie under that provider's configured paths, or
        // FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    public static boolean isPrintSupported() {
        // A null print service is taken to mean printing is not available on this device.
        return ModuleApplication.getApplication().getSystemService(Context.PRINT_SERVICE) != null;
    }

    /**
     * Hands the file to the system print service as one document.
     */
    public static void printFile(final File file, Activity activity, String mimeType) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(file.getName(), new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                // No page count is set, so the count stays unknown, and the layout is always
                // reported as changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                // Whatever page range is asked for, the whole file is copied unchanged and
                // ALL_PAGES is reported. A read or write error goes to onWriteFailed with its
                // message.
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    copy(in, out);
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
    }

    /**
     * Writes the file into the zip under the entry name.
     */
    public static void addZipEntry(String entryName, File file, ZipOutputStream zipOutputStream) throws IOException {
        // The entry is opened before its bytes are written and closed afterwards, so the next
        // putNextEntry starts a fresh entry; the zip stream itself stays open for the caller.
        zipOutputStream.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zipOutputStream);
        }
        zipOutputStream.closeEntry();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks until read returns -1. Neither stream is closed or flushed here,
        // so callers own both.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * One shared provider instance, returned by getPathProvider.
     */
    public static final PathProvider pathProvider = new AppPathProvider();

    /**
     * Where the app keeps its pictures, exports and config.
     */
    public static PathProvider getPathProvider() {
        return pathProvider;
    }

    /**
     * The page's finished (filtered) picture: its ocrFilePath, or, when none is set yet, the file
     * name under the tempPhoto directory of its creation time, where the scanner writes it.
     */
    public static String getResultPath(ScanFile scanFile) {
        if (!TextUtils.isEmpty(scanFile.ocrFilePath)) {
            return scanFile.ocrFilePath;
        }
        return pathProvider.getTempPhotoPath(scanFile.createTime) + scanFile.fileName;
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk in the background, while getPreference sees the new value at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        // packageName + "_preferences" is the file name Android uses for an app's default shared
        // preferences, so these values are shared with PreferenceManager's default preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void appendLog(Context context, String text) {
        // Logged at debug level, tagged with the calling context's simple class name.
        LogUtils.logTagged(Log.DEBUG, context.getClass().getSimpleName(), text);
    }

    /*
     * Where the user is and what was last tapped, sent along with the tracker's events.
     */
    public static String subMode = "";
    public static String pageId = "";
    public static String lastClickBtn = "";
    public static String pageSource = "";
    public static String clickSource = "";
    public static int sequence;
    public static String pageStage = "";
    public static String fromSource = "";
    public static int fromType;
    public static String entry = "";
    public static int currentStep;
    public static String flag = "";
    public static String saveSource = "";
    public static String editSource = "";
    public static String finishSource = "";
    public static String finishFlag = "";
    public static String addPageFrom = "";
    /**
     * Starts true and stays so until setColdStart changes it.
     */
    public static boolean coldStart = true;
    public static String documentType = "";
    public static String countState = "";
    public static String agreementState = "";
    public static int fileOp1;
    public static String fileOp2 = "";
    public static String fileOp3 = "";
    public static String fileOpType = "";

    public static String getSubMode() {
        return subMode;
    }

    public static void setSubMode(String mode) {
        subMode = mode;
    }

    public static void resetSubMode() {
        subMode = "";
    }

    /**
     * Clears the sub mode and the sources of the last scan.
     */
    public static void reset() {
        // Only these eight fields are cleared. pageId, pageSource, lastClickBtn, sequence,
        // pageStage, fromType, currentStep, flag, finishFlag, coldStart and the document, count,
        // agreement and file-operation fields keep their values.
        subMode = "";
        clickSource = "";
        fromSource = "";
        entry = "";
        saveSource = "";
        editSource = "";
        finishSource = "";
        addPageFrom = "";
    }

    public static String getPageId() {
        return pageId;
    }

    public static void setPageId(String id) {
        pageId = id;
    }

    public static void setLastClickBtn(String button) {
        lastClickBtn = button;
    }

    public static String getPageSource() {
        return pageSource;
    }

    public static void setPageSource(String source) {
        pageSource = source;
    }

    public static void setClickSource(String source) {
        clickSource = source;
    }

    public static void setSequence(int value) {
        sequence = value;
    }

    public static void setPageStage(String stage) {
        pageStage = stage;
    }

    public static void setFromSource(String source) {
        fromSource = source;
    }

    public static void setFromType(int type) {
        fromType = type;
    }

    public static void recordEntry(String value) {
        entry = value;
    }

    public static void setCurrentStep(int step) {
        currentStep = step;
    }

    public static void saveFlag(String value) {
        flag = value;
    }

    public static void setSaveSource(String source) {
        saveSource = source;
    }

    public static void setEditSource(String source) {
        editSource = source;
    }

    public static void setFinishSource(String source) {
        finishSource = source;
    }

    public static void setFinishFlag(String value) {
        finishFlag = value;
    }

    public static void recordAddPageFrom(String from) {
        addPageFrom = from;
    }

    public static void setColdStart(boolean value) {
        coldStart = value;
    }

    public static void setFileOp1(int count) {
        fileOp1 = count;
    }

    public static void setFileOp2(String value) {
        fileOp2 = value;
    }

    public static void setFileOp3(String value) {
        fileOp3 = value;
    }

    public static void setFileOpType(String type) {
        fileOpType = type;
    }

    /**
     * The source the current scan was started from.
     */
    public static String getSource() {
        return clickSource;
    }

    /**
     * This getter and the four after it all return clickSource, like getSource, so setClickSource
     * changes every one of them.
     */
    public static String getCurrentSource() {
        return clickSource;
    }

    public static String getAppSource() {
        return clickSource;
    }

    public static String getDefaultSource() {
        return clickSource;
    }

    public static String getScannerSource() {
        return clickSource;
    }

    public static String getSourceName() {
        return clickSource;
    }

    public static String getPicType() {
        // getPicType, getFeatureType and getTrackingMode all return subMode as set by setSubMode.
        return subMode;
    }

    public static int getStartPhotoType() {
        // getStartPhotoType and getEntryType both return fromType.
        return fromType;
    }

    public static int getEntryType() {
        return fromType;
    }

    public static String getFeatureType() {
        return subMode;
    }

    public static boolean isDeskMode() {
        // Always false, whatever the state.
        return false;
    }

    public static String getTrackingMode() {
        return subMode;
    }

    public static int getTrackingState() {
        // Returns currentStep, the value last passed to setCurrentStep.
        return currentStep;
    }

    public static String getPlatform() {
        return "android";
    }

    public static long getTrackingTime() {
        return System.currentTimeMillis();
    }

    public static void reportDocumentType(String type) {
        documentType = type;
    }

    public static void reportCountState(String state) {
        countState = state;
    }

    public static void trackEvent(String state) {
        // Only stores the state in agreementState; nothing is sent from here.
        agreementState = state;
    }

    public static void reportClick(String button) {
        // Unlike the setters above, this forwards the button at once to VCodeTracker.
        VCodeTracker.INSTANCE.reportClick(button);
    }

    /**
     * Splits recognised text into sentences to pick: a sentence ends at 。！？；.!?; or the line's
     * end. The first sentence of a line starts a new row (checked); picked sentences copy with
     * their line breaks.
     */
    public static void splitSentences(String content, java.util.ArrayList<app.scan.model.ScanItem> items) {
        // Null content adds nothing.
        if (content == null) {
            return;
        }
        // String.split drops trailing empty strings, and an empty line adds no item, so blank
        // lines leave no row.
        for (String line : content.split("\n")) {
            int lineStart = items.size();
            StringBuilder sentence = new StringBuilder();
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                sentence.append(c);
                // The terminator stays at the end of its sentence. Example: "Hi. Ok" gives "Hi."
                // when the dot is reached and then "Ok" at the line's end. "Hi." is checked as the
                // start of the row, and "\n" is appended to the displayName of "Ok".
                if ("。！？；.!?;".indexOf(c) >= 0) {
                    addTextItem(items, sentence.toString().trim(), false);
                    sentence.setLength(0);
                }
            }
            // Text after the last terminator becomes its own sentence. Trimming turns a leftover
            // made only of spaces into an empty string, which addTextItem skips.
            addTextItem(items, sentence.toString().trim(), false);
            endTextLine(items, lineStart);
        }
    }

    /**
     * Splits recognised text into words to pick: a run of letters or digits is one word, any other
     * character stands alone; a word followed by a space shows and copies with it (enabled).
     */
    public static void splitWords(String content, java.util.ArrayList<app.scan.model.ScanItem> items) {
        if (content == null) {
            return;
        }
        for (String line : content.split("\n")) {
            int lineStart = items.size();
            int i = 0;
            while (i < line.length()) {
                char c = line.charAt(i);
                // A space adds no item. It marks the item before it, if that item belongs to this
                // line, as enabled and shows it with one trailing space, rebuilt from title so
                // several spaces still give one.
                if (c == ' ') {
                    if (items.size() > lineStart) {
                        app.scan.model.ScanItem last = items.get(items.size() - 1);
                        last.enabled = true;
                        last.displayName = last.title + " ";
                    }
                    i++;
                    continue;
                }
                int end = i + 1;
                // Letters and digits below 0x2E80 extend the run. Any other character, including
                // letters and digits at or above 0x2E80, becomes a single-character item. Example:
                // "ab 12,c" gives "ab " (enabled), "12", "," and "c".
                if (Character.isLetterOrDigit(c) && c < 0x2E80) {
                    while (end < line.length() && Character.isLetterOrDigit(line.charAt(end)) && line.charAt(end) < 0x2E80) {
                        end++;
                    }
                }
                addTextItem(items, line.substring(i, end), false);
                i = end;
            }
            endTextLine(items, lineStart);
        }
    }

    private static void addTextItem(java.util.ArrayList<app.scan.model.ScanItem> items, String text, boolean withSpace) {
        // Empty text is skipped. Both splitters pass withSpace false, so items start disabled
        // until splitWords sees a following space.
        if (!TextUtils.isEmpty(text)) {
            app.scan.model.ScanItem item = new app.scan.model.ScanItem(text);
            item.enabled = withSpace;
            items.add(item);
        }
    }

    private static void endTextLine(java.util.ArrayList<app.scan.model.ScanItem> items, int lineStart) {
        // lineStart is the list size taken before the line was split, so nothing happens when the
        // line added no items.
        if (items.size() > lineStart) {
            items.get(lineStart).checked = true;
            app.scan.model.ScanItem last = items.get(items.size() - 1);
            last.displayName = last.displayName + "\n";
        }
    }

    /**
     * Parses the table page's edited cells, {"(row, col)": {"content", "rowSpan", "colSpan"}, ...},
     * keyed by (row, column) in the page's order.
     */
    public static java.util.LinkedHashMap<android.graphics.Point, app.share2.PageItem> parseCellMap(String json) throws org.json.JSONException {
        // LinkedHashMap keeps the entries in the order keys() yields them.
        java.util.LinkedHashMap<android.graphics.Point, app.share2.PageItem> map = new java.util.LinkedHashMap<>();
        org.json.JSONObject cells = new org.json.JSONObject(json);
        java.util.Iterator<String> keys = cells.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys must look like "(row, col)": the text between the opening bracket and the comma
            // is the row (Point.x), and the text after the comma up to the last character is the
            // column (Point.y). Example: in "(2, 3)" the comma is at index 2, substring(1, 2) is
            // "2" and substring(3, 5) is " 3", trimmed to 3, giving Point(2, 3). A key of another
            // shape throws NumberFormatException or StringIndexOutOfBoundsException, not
            // JSONException.
            int comma = key.indexOf(',');
            android.graphics.Point point = new android.graphics.Point(Integer.parseInt(key.substring(1, comma).trim()),
                    Integer.parseInt(key.substring(comma + 1, key.length() - 1).trim()));
            org.json.JSONObject cell = cells.getJSONObject(key);
            app.share2.PageItem item = new app.share2.PageItem(0, 0, null);
            // Missing content becomes the empty string, and missing spans default to 1.
            item.content = cell.optString("content");
            item.rowSpan = cell.optInt("rowSpan", 1);
            item.colSpan = cell.optInt("colSpan", 1);
            map.put(point, item);
        }
        return map;
    }

    public static void logPage(String page) {
        // Reports only the page name to VCodeTracker.
        VCodeTracker.INSTANCE.reportPageOnly(page);
    }
}
