package app.common.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.util.AppUtils;

/**
 * Sending files to other apps: content URIs and MIME types of paths, and the WeChat shares.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    /**
     * Lets a share intent carry file URIs (the VM policy that forbids them is dropped).
     */
    public static void prepare() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static Uri getFileUri(String path) {
        return AppUtils.getFileUri(path);
    }

    /**
     * The MIME type of the path's extension, or a generic binary type when it has none.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Sends the file to WeChat's chat picker.
     */
    public static void shareToWechat(Activity activity, String path) {
        shareImage(activity, path, getMimeType(path), "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /**
     * Sends the file at path to one activity of another app; type null means an image.
     */
    public static void shareImage(Activity activity, String path, String type, String packageName, String className) {
        prepare();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType(type == null ? "image/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
