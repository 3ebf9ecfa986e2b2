/*
 * Contract for where files are stored: fixed shared folders plus per-image-task folders keyed by a
 * task id.
 */
package app.path;

public interface PathProvider {
     String getA4Path(long imageTaskId);

     String getTempPhotoPath(long imageTaskId);

     String getSimpleTempPath();

     String getPhotoPath(long imageTaskId);

     String getConfigDir();

     String getTempPath(long imageTaskId);

     String getPdfDir();

     String getZipDir();

     String getAppFilesDir();
}
