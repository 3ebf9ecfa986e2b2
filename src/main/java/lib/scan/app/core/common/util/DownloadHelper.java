package lib.scan.app.core.common.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.common.ui.AppInfo;
import app.common.ui.ShareUtils;

/**
 * Where the new version's package is downloaded to, and its installation once it is there.
 */
public final class DownloadHelper {
    /** The folder downloads go to: the app's external download folder. */
    public static String downloadDir = new File(String.valueOf(AppInfo.app.getExternalFilesDir(null)), "download").getPath();

    /** The file the running download writes. */
    public static String downloadPath = "";

    private DownloadHelper() {
    }

    /** Opens the downloaded package with the system installer. */
    public static void onDownloadSuccess() {
        File apk = new File(downloadPath);
        if (!apk.exists()) {
            return;
        }
        Uri uri = ShareUtils.getFileUri(apk.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppInfo.app.startActivity(intent);
    }
}
