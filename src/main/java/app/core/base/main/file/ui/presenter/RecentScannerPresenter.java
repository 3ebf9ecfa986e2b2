package app.core.base.main.file.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.common.ui.DensityUtils;
import app.core.base.main.file.ui.view.RecentScannerView;
import app.mvp.presenter.BasePresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the archive tab: lists the top-level folders and documents of a tab and creates,
 * renames and deletes them. Database work runs on ThreadPool's handler; results reach the view on
 * the main thread.
 */
public class RecentScannerPresenter extends BasePresenter<RecentScannerView> {

    /** The parent and tab the tab lists, kept for the reloads after a change. */
    public String parentId = "";
    public int tabType = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void runOnView(Runnable step) {
        mainHandler.post(() -> {
            if (view != null) {
                step.run();
            }
        });
    }

    /** Loads the folders and documents of parentId that belong to tabType. */
    public void queryFolders(String parentId, int tabType, boolean resumed) {
        this.parentId = parentId;
        this.tabType = tabType;
        ThreadPool.getHandler().post(() -> {
            // folders and documents alike (FolderListUtils.filterByTabType keeps folders only, the
            // move dialog's targets): the tabs open documents from this list
            List<Folder> folders = new ArrayList<>();
            for (Folder folder : AppUtils.getScanService().getFoldersByParentId(parentId)) {
                if (folder.getTabType() == tabType) {
                    folders.add(folder);
                }
            }
            List<ScanFolderFile> files = new ArrayList<>();
            for (Folder folder : folders) {
                files.add(FolderNameValidator.toScanFolderFile(folder));
            }
            runOnView(() -> view.onFolderListLoaded(files, folders, new ArrayList<>()));
        });
    }

    /** A tapped document: its row and pages are handed to the view. */
    public void openFolder(ScanFolderFile file) {
        ThreadPool.getHandler().post(() -> {
            Folder folder = AppUtils.getScanService().findFolderById(file.getId());
            List<ScanFile> pages = AppUtils.getImageService().getScanFilesByFolderId(file.getId());
            if (folder != null) {
                runOnView(() -> view.onFolderClick(folder, pages));
            }
        });
    }

    /** A new folder at the top of the tab. */
    public void createFolder(String name, String label) {
        ThreadPool.getHandler().post(() -> {
            long time = System.currentTimeMillis();
            Folder folder = new Folder();
            folder.setId(DensityUtils.generateId());
            folder.setName(name);
            folder.setCoverURL("");
            folder.setCreateTime(time);
            folder.setUpdateTime(time);
            folder.setCount(0);
            folder.setType("normal");
            folder.setParentFileId(parentId);
            folder.setTabType(tabType);
            if (label != null) {
                folder.setLabel(label);
            }
            AppUtils.getScanService().insertFolder(folder);
            ScanFolderFile created = FolderNameValidator.toScanFolderFile(folder);
            runOnView(() -> view.onFolderCreated(created));
        });
    }

    public void renameFolder(ScanFolderFile file, String name, String label) {
        ThreadPool.getHandler().post(() -> {
            AppUtils.getScanService().renameFile(file.getId(), name, System.currentTimeMillis(), label);
            queryFolders(parentId, tabType, false);
        });
    }

    /** Deletes the items, the folders with everything in them, pictures included. */
    public void deleteFiles(List<ScanFolderFile> files) {
        List<ScanFolderFile> deleted = new ArrayList<>(files);
        ThreadPool.getHandler().post(() -> {
            for (ScanFolderFile file : deleted) {
                deleteTree(file.getId());
            }
            runOnView(() -> view.onFilesDeleted(deleted));
        });
    }

    private void deleteTree(String folderId) {
        for (Folder child : AppUtils.getScanService().getFoldersByParentId(folderId)) {
            deleteTree(child.getId());
        }
        for (ScanFile page : AppUtils.getImageService().getScanFilesByFolderId(folderId)) {
            AppUtils.deletePath(page.path);
            AppUtils.deletePath(page.tempPath);
            AppUtils.deletePath(page.ocrFilePath);
            AppUtils.getImageService().deleteScanFile(page);
        }
        AppUtils.getScanService().deleteFolderById(folderId);
    }
}
