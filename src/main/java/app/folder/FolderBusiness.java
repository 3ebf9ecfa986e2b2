/*
 * Keeps scan folders and their ScanFile images in step with the database services reached through
 * AppUtils. createFolder either builds a folder keyed by the first file's createTime or adds the
 * files to the folder already stored for that time, then inserts the files and passes their paths
 * to deleteSavingPath. deletePictures removes files and their images, then refreshes or deletes
 * each parent folder. updateCoverIfMissing, applyCover and choosePath take a folder's cover from
 * its first file, preferring an OCR image that exists on disk.
 */
package app.folder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.common.ui.DateUtils;
import app.common.ui.DensityUtils;
import app.util.AppUtils;
import app.util.StringUtils;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹业务逻辑
 * 创建文件夹
 * 删除图片
 */

public class FolderBusiness {


    /**
     * Acts only when the cover path is empty or names a missing file, and only for the five scan
     * folder types; normal and other folders keep their cover.
     */
    public static void updateCoverIfMissing(Folder folder) {
        String coverPath = folder.getCoverPath();
        boolean needUpdateCover = TextUtils.isEmpty(coverPath) || !new File(coverPath).exists();
        if (!needUpdateCover) {
            return;
        }
        String folderType = folder.getType();
        if ("recognize".equalsIgnoreCase(folderType) ||
                "certificate".equalsIgnoreCase(folderType) ||
                "doc_scan".equalsIgnoreCase(folderType) ||
                "table".equalsIgnoreCase(folderType) ||
                "doc_ppt".equalsIgnoreCase(folder.getType())) {
            // The first stored file becomes the cover; an empty result leaves the folder unchanged
            // because applyCover ignores empty lists.
            List<ScanFile> child = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
            applyCover(folder, child);
        }
    }

    /**
     * Returns null for a null or empty list. The first file's createTime is the lookup key, so
     * files with different times still land in one folder.
     */
    public static Folder createFolder(List<ScanFile> list, Context context, String name) {
        if (list == null || list.size() == 0) {
            LogUtils.logTagged(Log.ERROR, "FolderBusiness", "createFolder: list == null || list.size() == 0");
            return null;
        }
        //check 是否有重复createtime的文件夹,有的话不创建
        Folder folder = AppUtils.getScanService().findFolderByRowId(list.get(0).createTime);
        // No folder matched that createTime, so a new one gets a fresh id, a count equal to the
        // list size, the first file's type, and its OCR path as cover.
        if (folder == null) {
            //这个list的第一项,就是folder
            folder = new Folder();
            folder.setId(DensityUtils.generateId());
            // A blank name falls back to the app name combined with the first file's createTime
            // formatted as yyyy-MM-dd HH:mm:ss.
            folder.setName(TextUtils.isEmpty(name) ? StringUtils.concat(context.getString(R.string.app_name), DateUtils.formatDate(list.get(0).createTime, "yyyy-MM-dd HH:mm:ss")) : name);
            folder.setCreateTime(list.get(0).createTime);
            folder.setUpdateTime(list.get(0).createTime);
            folder.setCount(list.size());
            folder.setType(list.get(0).type);
            String parentId = list.get(0).parentFileId;
            folder.setParentFileId(TextUtils.isEmpty(parentId) ? "" : parentId);

            // Top-level folders (no parent id) get TAB_TYPE_LIST and nested ones TAB_TYPE_GRID; a
            // missing parent id is stored as an empty string, not null.
            folder.setTabType(TextUtils.isEmpty(parentId) ? FolderListUtils.TAB_TYPE_LIST : FolderListUtils.TAB_TYPE_GRID);

            folder.setCoverPath(list.get(0).ocrFilePath);
            // The folder row is inserted first; the loop then points every file at its id, and
            // only top-level files take the folder's tab type while nested files keep their own.
            AppUtils.getScanService().insertFolder(folder);
            for (ScanFile bean : list) {
                bean.parentFileId = folder.getId();
                bean.tabType = TextUtils.isEmpty(parentId) ? folder.getTabType() : bean.tabType;
            }
        } else {
            // A folder already exists for that time: a non-empty name renames it, its update time
            // becomes now and its count grows by the list size, e.g. 3 stored plus 2 new gives 5.
            if (!TextUtils.isEmpty(name)) {
                //更新folder的名字
                folder.setName(name);
            }
            folder.setUpdateTime(System.currentTimeMillis());
            for (ScanFile bean : list) {
                bean.parentFileId = folder.getId();
            }
            // 更新folder里文件的数量
            int num = list.size();
            int curNum = folder.getCount();
            folder.setCount(curNum + num);
            AppUtils.getScanService().updateFolder(folder);
        }
        //新增
        ScanFile[] bArray = new ScanFile[list.size()];
        // Both branches end here, inserting all files, which now carry the folder id, in one call.
        AppUtils.getImageService().insertScanFiles(list.toArray(bArray));

        // 把图片路径交给文件清理器
        for (ScanFile file : list) {
            if (file != null) {
                if (!TextUtils.isEmpty(file.path)) {
                    AppUtils.getTaskService().deleteSavingPath(file.path);
                }
                if (!TextUtils.isEmpty(file.tempPath)) {
                    AppUtils.getTaskService().deleteSavingPath(file.tempPath);
                }
                if (!TextUtils.isEmpty(file.ocrFilePath)) {
                    AppUtils.getTaskService().deleteSavingPath(file.ocrFilePath);
                }
            }
        }
        return folder;
    }

    /**
     * Removes the files from the database, then deletes each file's three image paths. A null list
     * is logged and ignored.
     */
    public static void deletePictures(ArrayList<ScanFile> scanFiles, boolean hasFolder) {
        if (scanFiles == null) {
            LogUtils.logTagged(Log.ERROR, "ScanFileBusiness", "deletePictures : scanFiles is null");
            return;
        }

        ScanFile[] bArray = new ScanFile[scanFiles.size()];
        AppUtils.getImageService().deleteScanFiles(scanFiles.toArray(bArray));
        for (int i = 0; i < scanFiles.size(); i++) {
            ScanFile bean = scanFiles.get(i);
            AppUtils.deletePath(bean.path);
            AppUtils.deletePath(bean.ocrFilePath);
            AppUtils.deletePath(bean.tempPath);
            // Each file's parent is looked up again, so a folder holding several deleted files is
            // refreshed once per file; a missing folder is logged and that file skipped.
            if (hasFolder) {
                Folder folder = AppUtils.getScanService().findFolderById(bean.parentFileId);
                if (folder == null) {
                    LogUtils.logTagged(Log.ERROR, "ScanFileBusiness", "deletePicture : folder is null");
                    continue;
                }
                folder.setUpdateTime(System.currentTimeMillis());
                //更新folder里cover
                List<ScanFile> scanFileFolderList = AppUtils.getImageService().getScanFilesByFolderId(bean.parentFileId);
                // Files are re-queried after the deletion above, so an empty result means the
                // folder lost its last file and is deleted instead of updated.
                if (scanFileFolderList == null || scanFileFolderList.size() < 1) {
                    AppUtils.getScanService().deleteFolder(folder);
                } else {
                    if (scanFileFolderList.size() > 0) {
                        // The first remaining file becomes the cover through getDisplayPath, which
                        // prefers an existing OCR image over the raw path.
                        folder.setCoverPath(FolderListUtils.getDisplayPath(scanFileFolderList.get(0)));
                    }
                    AppUtils.getScanService().updateFolder(folder);
                    // Also stamps the current time on the folder's own parent id.
                    AppUtils.getScanService().updateFolderTime(folder.getParentFileId(), System.currentTimeMillis());
                }

            }
        }
    }

    /**
     * make file name
     */
    public static String buildFileName(ScanFile file, Context context) {
        // Returns an empty string if either argument is null; otherwise the app name directly
        // followed by the formatted createTime, with no separator.
        if (file == null || context == null) {
            return "";
        }
        return context.getString(R.string.app_name) + DateUtils.formatDate(file.createTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns ocrFilePath only when it is non-empty and the file exists, else path, which is not
     * checked and may be empty; a null file throws.
     */
    public static String choosePath(ScanFile file) {
        String coverPath = file.ocrFilePath;
        if (!TextUtils.isEmpty(coverPath)) {
            if (!new File(coverPath).exists()) {
                coverPath = file.path;
            }
        } else {
            coverPath = file.path;
        }
        return coverPath;
    }

    /**
     * Does nothing for a null or empty list; the first file's cover URL is copied only when
     * non-empty, so a folder's existing URL is kept otherwise.
     */
    public static void applyCover(Folder folder, List<ScanFile> files) {
        if (files != null && !files.isEmpty()) {
            ScanFile scanFile = files.get(0);
            if (!TextUtils.isEmpty(scanFile.coverUrl)) {
                folder.setCoverURL(scanFile.coverUrl);
            }
            folder.setCoverPath(choosePath(scanFile));
        }
    }
}
