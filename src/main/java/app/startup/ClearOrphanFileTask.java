/*
 * Removes stale saving-path records and, once per MMKV store, records the picture files already on
 * disk as saving paths. Each record returned for versions below the current path version is
 * checked against the image service. If no scan file refers to its path, the file is deleted, and
 * the record is removed in either case. The one-time sweep walks two folder levels under the app
 * files directory and passes each photo, tempPhoto or tempPath folder to recordFiles, which
 * inserts records tagged with the current version. It depends on ComponentStartTask and
 * MmkvStartTask because it reads MmkvStore.instance.
 */
package app.startup;

import android.text.TextUtils;
import android.util.Log;

import app.common.ui.DensityUtils;
import app.folder.PathVersion;
import app.storage.MmkvStore;
import app.task.BootTask;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClearOrphanFileTask extends BaseStartupTask {

    @Override
    public List<Class<? extends BootTask>> getDependencies() {
        final List<Class<? extends BootTask>> classes = new ArrayList<>();
        classes.add(ComponentStartTask.class);
        classes.add(MmkvStartTask.class);

        return classes;
    }

    @Override
    public void execute() {
        // The version is read once and used both for the stale-record query and, through
        // recordFiles, for the records inserted later in this run.
        long version = PathVersion.getInstance().version;
        LogUtils.logTagged(Log.INFO, "ClearOrphanFileTask", " ClearOrphanFileTask start and curVersion =" + version);
        List<SavingPath> pathList = AppUtils.getTaskService().getSavingPathsBelowVersion(version);
        if (pathList != null) {
            for (SavingPath dataPath : pathList) {
                if (dataPath == null) {
                    continue;
                }
                String path = dataPath.getPath();
                if (AppUtils.getImageService().findScanFile(dataPath.getPathKey(), path) != null) {
                    LogUtils.logTagged(Log.DEBUG, "ClearOrphanFileTask", "scanFile exists");
                } else {
                    LogUtils.logTagged(Log.INFO, "ClearOrphanFileTask", "scanFile not exists");
                    AppUtils.deletePath(path);
                }
                // The record is deleted whether the file was kept or removed, so each stale entry
                // is handled only once.
                AppUtils.getTaskService().deleteSavingPaths(dataPath);
            }
        }
        // The flag gates the sweep and is set after it even when the folder path is empty or the
        // listing is null or empty, so the sweep runs at most once per store.
        if (!MmkvStore.instance.getBoolean("has_clear_old_unused_picture", false)) {
            String folderPath = DensityUtils.getPathProvider().getAppFilesDir();
            if (!TextUtils.isEmpty(folderPath)) {
                File srcWibo = new File(folderPath);
                File[] folderFiles = srcWibo.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read, and
                // an empty folder gives a length of 0; both cases only log.
                if (folderFiles != null && folderFiles.length >= 1) {
                    LogUtils.logTagged(Log.INFO, "ClearOrphanFileTask", "folderFiles size = " + folderFiles.length);
                    for (File file : folderFiles) {
                        LogUtils.logTagged(Log.DEBUG, "ClearOrphanFileTask", "the sub path is :" + file.getName());
                        if (AppUtils.isExistingDirectory(file)) {
                            File[] srcFolderFiles = file.listFiles();
                            if (srcFolderFiles == null || srcFolderFiles.length < 1) {
                                continue;
                            }
                            for (File srcFolderFile : srcFolderFiles) {
                                if (AppUtils.isExistingDirectory(srcFolderFile)) {
                                    if (srcFolderFile != null) {
                                        LogUtils.logTagged(Log.DEBUG, "ClearOrphanFileTask", "srcFolderFile name = " + srcFolderFile.getName());
                                        // Folder names map to record keys: photo to path,
                                        // tempPhoto to ocrFilePath, and tempPath to tempPath.
                                        // Other second-level folders are ignored.
                                        if ("photo".equals(srcFolderFile.getName())) {
                                            recordFiles("path", srcFolderFile);
                                        } else if ("tempPhoto".equals(srcFolderFile.getName())) {
                                            recordFiles("ocrFilePath", srcFolderFile);
                                        } else if ("tempPath".equals(srcFolderFile.getName())) {
                                            recordFiles("tempPath", srcFolderFile);
                                        }
                                    }
                                } else {
                                    LogUtils.logTagged(Log.DEBUG, "ClearOrphanFileTask", "the srcFolderFile path is not dir ");
                                }
                            }
                        }

                    }
                } else {
                    LogUtils.logTagged(Log.INFO, "ClearOrphanFileTask", "the folderFiles path is null");
                }
            }
            MmkvStore.instance.putBoolean("has_clear_old_unused_picture", true);
        }

    }

    /**
     * Inserts one saving-path record for each entry directly inside srcFolderFile that passes
     * AppUtils.isFileExists, using the absolute path, the given key and the current path version.
     * Subfolders are not descended into, and a null or empty listing records nothing.
     */
    public final void recordFiles(String key, File srcFolderFile) {
        File[] photoFiles = srcFolderFile.listFiles();
        if (photoFiles != null) {
            if (photoFiles.length > 0) {
                for (File file : photoFiles) {
                    if (AppUtils.isFileExists(file)) {
                        LogUtils.logTagged(Log.DEBUG, "ClearOrphanFileTask", "file absolute path=" + file.getAbsolutePath() + ";and key is " + key);
                        SavingPath imageSavingPath = new SavingPath(file.getAbsolutePath(), key, PathVersion.getInstance().version);
                        AppUtils.getTaskService().insertSavingPath(imageSavingPath);
                    }
                }
            }
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

}
