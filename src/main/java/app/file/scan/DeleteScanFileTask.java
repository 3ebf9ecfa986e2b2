/*
 * Deletes one scanned page and tidies its folder. The page's record is removed and its path, OCR
 * and temp files are deleted. The parent folder then either takes the first remaining page as its
 * cover and is updated, or is deleted when no pages are left. In every case, including a null page
 * or a missing folder, a ScanFileCallbackTask is posted to the business object's main handler at
 * the end.
 */
package app.file.scan;

import android.util.Log;

import app.folder.FolderListUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.List;
import java.util.Objects;

public final class DeleteScanFileTask implements Runnable {
    public final ScanFileBusiness business;
    public final ScanFile scanFile;

    public DeleteScanFileTask(ScanFileBusiness business, ScanFile scanFile) {
        this.business = business;
        this.scanFile = scanFile;
    }

    @Override
    public final void run() {
        ScanFileBusiness business=this.business;
        ScanFile scanfile=this .scanFile;

        // business must be non-null; otherwise this throws before anything is deleted or posted.
        Objects.requireNonNull(business);
        // A null page is only logged: nothing is deleted, but the callback below is still posted.
        if (scanfile == null) {
            LogUtils.logTagged(Log.ERROR, "ScanFileBusiness", "deletePicture : picture is null");
        } else {


            AppUtils.getImageService().deleteScanFile(scanfile);
            AppUtils.deletePath(scanfile.path);
            AppUtils.deletePath(scanfile.ocrFilePath);
            AppUtils.deletePath(scanfile.tempPath);

            // 获取文件对应的文件夹
            Folder folder = AppUtils.getScanService().findFolderById(scanfile.parentFileId);
            if (folder == null) {
                LogUtils.logTagged(Log.ERROR, "ScanFileBusiness", "deletePicture : folder is null");

            } else {


                // Queried after deleteScanFile returns. A null or empty list deletes the folder.
                // Otherwise the cover becomes the display path of the list's first entry.
                List<ScanFile> list = AppUtils.getImageService().getScanFilesByFolderId(scanfile.parentFileId);
                if (list != null && list.size() >= 1) {
                    if (list.size() > 0) {
                        folder.setCoverPath(FolderListUtils.getDisplayPath(list.get(0)));
                    }
                    AppUtils.getScanService().updateFolder(folder);

                } else {// list为空 则需要删除folder
                    AppUtils.getScanService().deleteFolder(folder);

                }

            }

        }

        // Posted on every path so the caller always hears back, even when deletion was skipped.
        business.mainHandler.post(new ScanFileCallbackTask(business, this.scanFile));

    }
}
