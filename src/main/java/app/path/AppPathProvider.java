/*
 * Supplies the app's storage paths. Per-task folders sit under the app-specific external files
 * directory, named by the task id. Zip, pdf, config and simple temp folders sit under a fixed
 * folder on the shared external storage root. The data callbacks do nothing.
 */
package app.path;

import android.os.Environment;

import app.mvvm.base.AbstractDataManager;

import com.dorrador.bigbang.ocr.core.ModuleApplication;

public class AppPathProvider extends AbstractDataManager implements PathProvider {
    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDataFailed() {
    }

    @Override
    public String getZipDir() {
        return Environment.getExternalStorageDirectory().toString() + "/HupoScanner/zip/";
    }

    @Override
    public String getA4Path(long imageTaskId) {
        // For task id 42 this gives "<files dir>/42/a4Path/".
        return getAppFilesDir() + "/" + imageTaskId + "/a4Path/";
    }

    @Override
    public String getTempPhotoPath(long imageTaskId) {
        return getAppFilesDir() + "/" + imageTaskId + "/tempPhoto/";
    }

    @Override
    public String getSimpleTempPath() {
        // Unlike the other paths this one has no trailing slash, so a separator must be added
        // before a file name.
        return Environment.getExternalStorageDirectory().toString() + "/HupoScanner/temp/simple";
    }

    @Override
    public String getPhotoPath(long imageTaskId) {
        return getAppFilesDir() + "/" + imageTaskId + "/photo/";
    }

    @Override
    public String getConfigDir() {
        return Environment.getExternalStorageDirectory().toString() + "/HupoScanner/.config/";
    }

    @Override
    public String getTempPath(long imageTaskId) {

        return getAppFilesDir() + "/" + imageTaskId + "/tempPath/";
    }

    @Override
    public String getPdfDir() {
        return Environment.getExternalStorageDirectory().toString() + "/HupoScanner/pdf/";
    }

    @Override
    public String getAppFilesDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, and getAbsolutePath
        // then throws NullPointerException.
        return ModuleApplication.getApplication().getExternalFilesDir(null).getAbsolutePath();
    }
}
