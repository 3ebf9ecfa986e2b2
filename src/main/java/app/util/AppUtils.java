package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.document.engine.DocumentFilterImpl;
import app.document.engine.DocumentRegionDetector;
import app.alvalio.FfpmEventFactory;
import app.common.ui.ActivityUtils;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.ToastUtils;
import app.bitmap.util.BitmapUtil;
import app.dao.FolderDao;
import app.dao.SavingPathDao;
import app.dao.ScanFileDao;
import app.dao.SearchHistoryDao;
import app.dao.SignatureRepository;
import app.db.repo.SavingPathDaoImpl;
import app.db.repo.SearchHistoryDaoImpl;
import app.folder.repo.FolderRepositoryImpl;
import app.folder.repo.ScanFileDaoImpl;
import app.folder.repo.SignatureRepositoryImpl;
import app.network.tip.TaggedClickListener;
import app.storage.MmkvStore;
import app.deviceid.PhoneIdManager;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.vivo.responsivecore.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * App-wide helpers: confirm dialogs, files and paths, bitmaps, lists, activities, the device and
 * the signed-in token, plus the timing and count state the edit pages share for their reports.
 */
public final class AppUtils {
    public static Context context;
    public static long timestamp;
    public static int counter;
    public static long retakeStartTime;
    public static long editStartTime;
    public static int retakeCount;
    public static long lastEditDuration;
    public static long pausedDuration;
    public static int editPhotoCount;
    public static String cachedString = "0";
    public static String fromPage = "0";
    public static String pendingFolderId;
    public static String pendingFolderName;
    public static String lastRetakeSource;
    public static int lastRetakeCount;
    public static Object cachedData;
    public static Object cachedTarget;

    /**
     * A message with two buttons, left then right, built but not shown. A button click closes the
     * dialog and then calls its listener, which may be null.
     */
    public static AlertDialog createConfirmDialog(Context context, CharSequence message, String left, String right, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createConfirmDialog(context, message, left, right, 0, leftListener, rightListener);
    }

    /**
     * Style 1 draws the right button in red, for an action that deletes.
     */
    public static AlertDialog createConfirmDialog(Context context, CharSequence message, String left, String right, int style, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return buildDialog(context, null, message, left, right, style, leftListener, rightListener);
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence message, String left, String right, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return show(createConfirmDialog(context, message, left, right, leftListener, rightListener));
    }

    /** The same dialog; each listener gets the dialog and its button. */
    public static AlertDialog showConfirmDialog(Context context, CharSequence message, String left, String right, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = createConfirmDialog(context, message, left, right,
                v -> leftListener.onClick(dialog[0], DialogInterface.BUTTON_NEGATIVE),
                v -> rightListener.onClick(dialog[0], DialogInterface.BUTTON_POSITIVE));
        return show(dialog[0]);
    }

    /** Finishes the activities started above the newest one of this class; none when it is not open. */
    public static void returnToActivity(Class<? extends Activity> type) {
        java.util.Stack<Activity> stack = app.document.engine.ActivityStackManager.getInstance().activityStack;
        if (stack == null) {
            return;
        }
        boolean found = false;
        for (Activity activity : stack) {
            found |= type.isInstance(activity);
        }
        if (!found) {
            return;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (type.isInstance(activity)) {
                return;
            }
            activity.finish();
        }
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence message, String left, String right, int style, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return show(createConfirmDialog(context, message, left, right, style, leftListener, rightListener));
    }

    public static AlertDialog showConfirmDialog(Context context, String title, CharSequence message, String left, String right, int style, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return show(buildDialog(context, title, message, left, right, style, leftListener, rightListener));
    }

    /**
     * Shows a title, a message and a check box such as "do not remind me again" above the two
     * buttons. Each listener learns from the box's tag whether it was checked.
     */
    public static AlertDialog showDialog(Context context, String title, CharSequence message, String positive, String negative, String checkText, boolean checked, int style, TaggedClickListener positiveListener, TaggedClickListener negativeListener, boolean cancelable) {
        final LinearLayout checkLayout = new LinearLayout(context);
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        checkBox.setChecked(checked);
        checkLayout.setTag(checked);
        checkLayout.addView(checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkLayout.setTag(isChecked);
            }
        });
        positiveListener.layoutRef = new WeakReference<>(checkLayout);
        negativeListener.layoutRef = new WeakReference<>(checkLayout);
        AlertDialog dialog = buildDialog(context, title, message, negative, positive, style, negativeListener, positiveListener);
        dialog.setView(checkLayout);
        dialog.setCancelable(cancelable);
        return show(dialog);
    }

    public static AlertDialog buildDialog(Context context, String title, CharSequence message, String left, String right, final int style, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, left, new ButtonClick(dialog, leftListener));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, right, new ButtonClick(dialog, rightListener));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (style == 1) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            }
        });
        return dialog;
    }

    /**
     * A title, a message and two buttons, left then right; the right button's listener comes
     * first. Built but not shown.
     */
    public static AlertDialog createTipDialog(Context context, String title, CharSequence message, String left, String right, int style, View.OnClickListener rightListener, View.OnClickListener leftListener) {
        return buildDialog(context, title, message, left, right, style, leftListener, rightListener);
    }

    public static <T extends Dialog> T show(T dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static final class ButtonClick implements DialogInterface.OnClickListener {
        public final AlertDialog dialog;
        public final View.OnClickListener listener;

        public ButtonClick(AlertDialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            if (listener != null) {
                listener.onClick(dialog.getButton(which));
            }
        }
    }

    /**
     * Dialog width: the screen width less 24dp on each side, at most 400dp.
     */
    public static int getDialogWidth(Context context) {
        return Math.min(ScreenUtils.getScreenSize(context)[0] - 2 * DensityUtils.dp2px(24f), DensityUtils.dp2px(400f));
    }

    public static void setupDialogWindow(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getDialogWidth(activity);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Left, top, right and bottom insets of the system bars.
     */
    public static int[] getSystemBarInsets(Context context, WindowInsets insets) {
        if (insets == null) {
            return new int[4];
        }
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        return new int[]{bars.left, bars.top, bars.right, bars.bottom};
    }

    /**
     * The wider of the cutout's left and right safe insets, 0 without a cutout.
     */
    public static int getDisplayCutoutInset(Context context, WindowInsets insets) {
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
    }

    public static boolean isFoldable(DeviceInfo info) {
        return info != null && DeviceInfo.FEATURE_FOLDABLE_UNFOLD.equals(info.getDeviceType());
    }

    public static int getFoldableScreenWidth(DeviceInfo info) {
        return info.getWidth();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenSize(context)[0];
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The channel the app was published through, read from the "CHANNEL" meta-data, empty when
     * there is none.
     */
    public static String getChannelName() {
        Context app = ModuleApplication.getApplication();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCurrentDevice() {
        return Build.MODEL;
    }

    /**
     * Calls the public no-argument method of the named class on target and returns its result,
     * or null when that fails.
     */
    public static Object invokeReflectively(Object target, String className, String methodName) {
        try {
            Method method = Class.forName(className).getMethod(methodName);
            return method.invoke(target);
        } catch (Exception e) {
            LogUtils.logTagged(Log.WARN, "AppUtils", "invoke " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    /**
     * The last added fragment that is visible, or null.
     */
    public static Fragment findVisibleStackFragment(FragmentManager manager, String tag, boolean includeHidden) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && (tag == null || tag.equals(fragment.getTag()))
                    && (includeHidden || fragment.isVisible())) {
                return fragment;
            }
        }
        return null;
    }

    public static void finishActivity(Class<?> activityClass) {
        for (Activity activity : ActivityUtils.getActivities()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishActivityByName(String className) {
        for (Activity activity : ActivityUtils.getActivities()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static <T> T getOrNull(int index, List<T> list, T defaultValue) {
        return isValidIndex(index, list) ? list.get(index) : defaultValue;
    }

    public static boolean isValidIndex(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isSameList(List<?> list, List<?> other) {
        return Objects.equals(list, other);
    }

    public static boolean samePoints(Point[] points, Point[] otherPoints) {
        return Arrays.equals(points, otherPoints);
    }

    public static boolean isCertificateFile(ScanFile file) {
        return file != null && "certificate".equals(file.type);
    }

    /**
     * Counts the cards among the pages of a certificate folder: the pages of one card share a
     * groupId, and a page without one is a card of its own. A null list counts as zero.
     */
    /**
     * The request manager for context; the app's model loaders (StringImageSource ...) are
     * registered with Glide by its AppGlideModule.
     */
    public static RequestManager getGlideRequests(Context context) {
        return Glide.with(context);
    }

    /**
     * 0 when name is not among names, else the smallest n from 1 for which "name(n)" is not.
     */
    public static int getNextFileIndexFromList(List<String> names, String name) {
        if (!names.contains(name)) {
            return 0;
        }
        int index = 1;
        while (names.contains(name + "(" + index + ")")) {
            index++;
        }
        return index;
    }

    /**
     * Sorts certificate pages into cards: the sides of two-sided cards (card types 2, 5, 7 and 9,
     * as the scanner shoots them) without a groupId are taken in order two by two, front and back,
     * and each pair gets a new groupId; any other page keeps its own.
     */
    public static void assignTags(List<ScanFile> files) {
        String groupId = null;
        int sides = 0;
        for (ScanFile file : files) {
            int type = file.cardType;
            boolean twoSided = type == 2 || type == 5 || type == 7 || type == 9;
            if ((file.groupId != null && !file.groupId.isEmpty()) || !twoSided || !isCertificateFile(file)) {
                continue;
            }
            if (sides % 2 == 0) {
                groupId = DensityUtils.generateId();
            }
            file.groupId = groupId;
            sides++;
        }
    }

    public static int countUniqueRecords(List<ScanFile> files) {
        if (files == null) {
            return 0;
        }
        HashSet<String> groups = new HashSet<>();
        int count = 0;
        for (ScanFile file : files) {
            if (file.groupId == null || file.groupId.isEmpty() || groups.add(file.groupId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when all four corners are there.
     */
    public static boolean hasAllPoints(Point[] points) {
        if (points == null || points.length != 4) {
            return false;
        }
        for (Point point : points) {
            if (point == null) {
                return false;
            }
        }
        return true;
    }

    public static void deletePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            deletePath(new File(path));
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deletePath(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deletePath(child);
            }
        }
        file.delete();
    }

    public static boolean ensureDirectoryPath(String path) {
        return ensureDirectoryPath(new File(path));
    }

    /**
     * True when the directory is there afterwards.
     */
    public static boolean ensureDirectoryPath(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && isFileExists(new File(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    /**
     * True when some installed app can show the file.
     */
    public static boolean canOpenFile(String path) {
        Context app = ModuleApplication.getApplication();
        return buildViewIntent(app, getFileUri(path)).resolveActivity(app.getPackageManager()) != null;
    }

    public static boolean isExistingDirectory(File file) {
        return file != null && file.isDirectory();
    }

    /**
     * A content uri counts when it can be opened; anything else is taken as a file path.
     */
    public static boolean isFileOrUriExists(String path) {
        if (path != null && path.startsWith("content://")) {
            try (InputStream in = ModuleApplication.getApplication().getContentResolver().openInputStream(Uri.parse(path))) {
                return in != null;
            } catch (IOException | SecurityException e) {
                return false;
            }
        }
        return isFileExists(path);
    }

    public static File toFile(String path) {
        return new File(path);
    }

    /**
     * dir + name + "." + extension, for example ("/x/ppt/", "report", "pptx") gives
     * "/x/ppt/report.pptx". The directory is created when missing.
     */
    public static File makeFilePath(String dir, String name, String extension) {
        ensureDirectoryPath(dir);
        return new File(dir, name + "." + extension);
    }

    public static boolean copyPath(String source, String target) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(target) || !new File(source).isFile()) {
            return false;
        }
        ensureDirectoryPath(new File(target).getParentFile());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            DensityUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtils.logTagged(Log.ERROR, "AppUtils", "copy " + source + " failed: " + e);
            return false;
        }
    }

    /**
     * Keeps a copy of the file under the backup name, in the file's own directory.
     */
    public static boolean backupFile(String source, String backupName) {
        return !TextUtils.isEmpty(source) && copyPath(source, new File(new File(source).getParentFile(), backupName).getPath());
    }

    /** Gives the file a new name in its own directory (callers pass a name, not a path). */
    public static boolean renameFile(String source, String newName) {
        return !TextUtils.isEmpty(source) && new File(source).renameTo(new File(new File(source).getParentFile(), newName));
    }

    /**
     * Writes the decoded base64 text to path. On failure the FFPM event of the two tags is
     * reported when they are given.
     */
    public static boolean decodeBase64ToFile(String base64, String path, String subtype, String reason) {
        try (OutputStream out = new FileOutputStream(makeParent(path))) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.logTagged(Log.ERROR, "AppUtils", "decodeBase64ToFile failed: " + e);
            if (subtype != null && reason != null) {
                FfpmEventFactory.buildEvent(3, 1, subtype, reason).report();
            }
            return false;
        }
    }

    public static File makeParent(String path) {
        File file = new File(path);
        ensureDirectoryPath(file.getParentFile());
        return file;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static Uri getFileUri(String path) {
        return DensityUtils.getFileUri(ModuleApplication.getApplication(), new File(path));
    }

    public static Intent buildViewIntent(Context context, Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildOpenFileIntent(Context context, File file) {
        return buildViewIntent(context, getFileUri(file.getPath()));
    }

    /**
     * Lets file:// uris leave the app, which the share intents below hand to other apps.
     */
    public static void beforeShare() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Offers the file to any app that takes it.
     */
    public static void startShare(Activity activity, String path) {
        beforeShare();
        File file = new File(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType(mimeType == null ? "*/*" : mimeType);
        activity.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
    }

    /**
     * Sends the pictures to the given activity of another app, or to any app when packageName is
     * null.
     */
    public static void shareImages(Activity activity, String title, List<String> paths, String packageName, String className) {
        beforeShare();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageName != null && className != null) {
            intent.setComponent(new ComponentName(packageName, className));
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, title == null ? "\u5206\u4eab" : title));
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees % 360 == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Puts the item at the top of the list.
     */
    public static void resetScroll(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public static boolean isChecked(CompoundButton button) {
        return button.isChecked();
    }

    public static void setTextColorRes(TextView view, int colorRes) {
        view.setTextColor(view.getContext().getColor(colorRes));
    }

    /**
     * Disabled views are drawn at 30% opacity.
     */
    public static void setDisabledAlpha(View view, boolean enabled) {
        view.setAlpha(enabled ? 1f : 0.3f);
    }

    public static void setDrawableTop(TextView view, int drawableRes) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public static void replaceItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(decoration);
    }

    public static void copyToClipboard(Context context, String text, String toast) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        // Callers that show their own tip pass no toast.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.show(toast);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        return isMatch("^1\\d{10}$", text);
    }

    public static boolean isMatch(String regex, String text) {
        return text != null && text.matches(regex);
    }

    /**
     * The anonymous token the server issued (DefaultTokenCallback), empty when there is none.
     */
    public static String getToken() {
        return MmkvStore.instance.getString("server_token", "");
    }

    /**
     * The token of the user now signed in, empty when there is none.
     */
    public static String getCurrentUser() {
        return getLoginToken();
    }

    /**
     * The token sign-in stored (saveToken), empty when no one is signed in.
     */
    public static String getLoginToken() {
        return MmkvStore.instance.getString("login_token", "");
    }

    public static void saveToken(String token) {
        MmkvStore.instance.putString("login_token", token);
    }

    /**
     * The unique id of this phone (PhoneIdManager), which the default token is asked for with.
     */
    public static String getUniqueId() {
        return PhoneIdManager.INSTANCE.getPhoneId();
    }

    /**
     * What the user settings' sync rows go by: the signed-in user's token, empty when no one is
     * signed in (the page greys those rows out then).
     */
    public static String getSyncTip() {
        return getLoginToken();
    }

    public static FolderDao scanService;
    public static ScanFileDao imageService;
    public static SearchHistoryDao ocrService;
    public static SavingPathDao taskService;
    public static SignatureRepository dataService;

    /**
     * The folder table: folders and documents, their tree, sort orders and names.
     */
    public static synchronized FolderDao getScanService() {
        return scanService != null ? scanService : (scanService = new FolderRepositoryImpl());
    }

    /**
     * The scanFile table: the pages of each document.
     */
    public static synchronized ScanFileDao getImageService() {
        return imageService != null ? imageService : (imageService = new ScanFileDaoImpl());
    }

    /**
     * The search_history table.
     */
    public static synchronized SearchHistoryDao getOcrService() {
        return ocrService != null ? ocrService : (ocrService = new SearchHistoryDaoImpl());
    }

    /**
     * The savingPath table: picture files written and the version they were written under.
     */
    public static synchronized SavingPathDao getTaskService() {
        return taskService != null ? taskService : (taskService = new SavingPathDaoImpl());
    }

    /**
     * The signature_info table.
     */
    public static synchronized SignatureRepository getDataService() {
        return dataService != null ? dataService : (dataService = new SignatureRepositoryImpl());
    }

    public static DocumentFilterImpl generalService;
    public static DocumentRegionDetector fileService;

    /**
     * The picture filters of the doc engine (gray, sharpen, whiten, remove shadow, ...).
     */
    public static synchronized DocumentFilterImpl getGeneralService() {
        return generalService != null ? generalService : (generalService = new DocumentFilterImpl());
    }

    /**
     * The doc engine's page detection and perspective correction.
     */
    public static synchronized DocumentRegionDetector getFileService() {
        return fileService != null ? fileService : (fileService = new DocumentRegionDetector());
    }

    /**
     * The quarter turn (0 or 90) that brings a certificate picture to its card's orientation:
     * driving and vehicle licences (card types 5 and 6) stand upright, the other cards lie
     * landscape. Other document types are never turned.
     */
    public static int getCertificateAngle(String documentType, int cardType, Bitmap bitmap) {
        if (!"certificate".equals(documentType) || bitmap == null) {
            return 0;
        }
        boolean landscape = bitmap.getWidth() >= bitmap.getHeight();
        boolean upright = cardType == 5 || cardType == 6;
        return landscape == upright ? 90 : 0;
    }

    /**
     * The same turn as getCertificateAngle, for a crop of the given width and height.
     */
    public static int getRotationDegrees(String documentType, int cardType, int width, int height) {
        if (!"certificate".equals(documentType)) {
            return 0;
        }
        boolean landscape = width >= height;
        boolean upright = cardType == 5 || cardType == 6;
        return landscape == upright ? 90 : 0;
    }

    /**
     * For each page (ScanFile): the picture sent for recognition (its filtered file, else its
     * corrected one), decoded and turned by the page's angle. Unreadable pages are left out.
     */
    public static void decodeAndRotateBitmaps(List files, List<String> paths, List<Bitmap> bitmaps) {
        for (Object item : files) {
            ScanFile file = (ScanFile) item;
            String path = TextUtils.isEmpty(file.ocrFilePath) ? file.tempPath : file.ocrFilePath;
            Bitmap bitmap = BitmapUtil.decodeFile(path);
            if (bitmap != null) {
                paths.add(path);
                bitmaps.add(rotateBitmap(file.angle, bitmap));
            }
        }
    }

    /**
     * Text recognition results onto their pages (by result index): the paragraphs as lines in
     * recognize (the text the result page shows and edits) and as a JSON list in formatOcrResult.
     */
    public static void applyParagraphResults(List results, List files) {
        for (Object item : results) {
            com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult.ResultBean result =
                    (com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult.ResultBean) item;
            if (result == null || result.getIndex() < 0 || result.getIndex() >= files.size() || result.getParagraphs() == null) {
                continue;
            }
            ScanFile file = (ScanFile) files.get(result.getIndex());
            file.recognize = TextUtils.join("\n", result.getParagraphs());
            file.formatOcrResult = new com.google.gson.Gson().toJson(result.getParagraphs());
        }
    }

    /**
     * Table recognition results onto their pages (by result index): the cells in excelResult and
     * the made sheet's address in excelUrl.
     */
    public static void applyTableResults(List results, List files) {
        for (Object item : results) {
            com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult.TableResult result =
                    (com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult.TableResult) item;
            if (result == null || result.getIndex() < 0 || result.getIndex() >= files.size()) {
                continue;
            }
            ScanFile file = (ScanFile) files.get(result.getIndex());
            file.excelResult = result.getTableRecg() == null ? "" : result.getTableRecg().toString();
            file.excelUrl = result.getExcelUrl();
        }
    }

    /**
     * The album picker for activity, its pictures drawn by imageLoader; the caller sets the
     * picker's Setting and starts it.
     */
    public static com.huantansheng.easyphotos.Builder.AlbumBuilder createAlbumBuilder(Activity activity, boolean showCamera,
            boolean useWidth, app.photo.pick.ImageLoader imageLoader) {
        com.huantansheng.easyphotos.setting.Setting.showCamera = showCamera;
        return new com.huantansheng.easyphotos.Builder.AlbumBuilder(activity, imageLoader::loadInto);
    }
}
