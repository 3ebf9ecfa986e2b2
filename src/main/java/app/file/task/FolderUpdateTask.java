/*
 * Finishes removing scan files from a folder and brings the folder and the data version up to
 * date. For each file it deletes the image record and the three file paths, then asks the media
 * scanner to scan the OCR output path. It then sends a request for the version after the locally
 * stored one and updates or deletes the folder, depending on whether any files remain. Finally it
 * posts folder-list events and posts the given list to scanFilesData.
 */
package app.file.task;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.event2.EventMessage;
import app.folder.FolderBusiness;
import app.network.config.LongTimeoutHttpConfig;
import app.network.config.VersionCheckObserver;
import app.network.config.VersionNetworkManager;
import app.network.config.VersionRequestSource;
import app.scan.service.ManagerHolder;
import app.scan.service.TaskCallback;
import app.storage.MmkvStore;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.oldnet.protocol.VersionNoRequest;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class FolderUpdateTask implements Runnable {
    public final Folder folder;
    public final List files;
    public final ScanFileListViewModel viewModel;

    @Override
    public final void run() {
        ScanFileListViewModel viewModel = this.viewModel;
        List files = this.files;
        Folder folder = this.folder;

        for (ScanFile scanFile : (List<ScanFile>) files) {
            // The database record is removed before the files on disk; the OCR path is read again
            // only to build the scan broadcast.
            AppUtils.getImageService().deleteByFileId(scanFile.fileId);
            AppUtils.deletePath(scanFile.ocrFilePath);
            AppUtils.deletePath(scanFile.path);
            AppUtils.deletePath(scanFile.tempPath);
            String path = scanFile.ocrFilePath;

            // This asks the media scanner to scan the path again after the delete.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.parse("file://" + path);
            intent.setData(uri);
            ModuleApplication.getApplication().sendBroadcast(intent);
        }

        // ManagerHolder.instance is created lazily; the second null check inside the lock keeps
        // two threads from each creating one.
        if (ManagerHolder.instance == null) {
            synchronized (LongTimeoutHttpConfig.class) {
                if (ManagerHolder.instance == null) {
                    ManagerHolder.instance = new ManagerHolder();
                }
            }
        }
        ManagerHolder dataManager = ManagerHolder.instance;
        // Request the next data version number, one above the locally stored one
        String versionNo = String.valueOf(Integer.valueOf(MmkvStore.instance.getString("data_update_version_no_local", "0")).intValue()
                + 1);
        // With nothing stored, the default "0" yields version "1", and a stored "41" yields "42";
        // a non-numeric stored value makes Integer.valueOf throw NumberFormatException, which ends
        // the run before the folder update and the final post.
        LogUtils.logWithSubTag(Log.INFO, "VersionDataManager", "--Network FolderNetworkManager--",
                "--\u53d6\u51fa\u7248\u672c\u53f7update version --" + versionNo);
        VersionNoRequest request = new VersionNoRequest();
        // The callback gets the data manager and the requested version, and it is installed on the
        // shared network manager before the request starts.
        VersionNetworkManager.getInstance().listener = new TaskCallback(dataManager, versionNo);
        VersionNetworkManager networkManager = VersionNetworkManager.getInstance();
        String url = request.getUrl();
        com.google.gson.JsonObject params;
        if (versionNo == null) {
            params = null;
        } else {
            params = new com.google.gson.JsonObject();
            params.addProperty("ver_num", versionNo);
        }
        if (params != null) {
            // The request source runs on an io thread and its result is observed on the main
            // thread.
            Observable.create(new VersionRequestSource(networkManager, params, url)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new VersionCheckObserver(networkManager));
        }

        // With no folder, the folder steps and events are skipped, but the file list is still
        // posted.
        if (folder != null) {
            List<ScanFile> all = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
            // Null and empty lists both count as no remaining files.
            if (all == null || all.size() == 0) {
                // 清除无用的文件夹
                AppUtils.getScanService().deleteFolder(folder);
            } else {
                //更新封面和更新时间
                folder.setUpdateTime(System.currentTimeMillis());
                FolderBusiness.applyCover(folder, all);
                //更新文件夹
                AppUtils.getScanService().updateFolder(folder);
            }

            // The parent folder's time is updated even when this folder was just deleted.
            AppUtils.getScanService().updateFolderTime(folder.getParentFileId(), System.currentTimeMillis());
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("update_folder_list", 1013));

            EventMessage classifyListEvent = new EventMessage("update_classify_folder_list", 1010);
            org.greenrobot.eventbus.EventBus.getDefault().post(classifyListEvent);
        }

        viewModel.scanFilesData.postValue(files);
    }

    public FolderUpdateTask(ScanFileListViewModel viewModel, List files, Folder folder) {
        this.viewModel = viewModel;
        this.files = files;
        this.folder = folder;
    }
}
