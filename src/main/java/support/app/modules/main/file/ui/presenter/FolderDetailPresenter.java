/*
 * Presenter behind a folder page: it lists the child folders of the folder shown, opens documents
 * through the router, and adds, renames, deletes and moves entries. Checks that need no database
 * run on the caller's thread. Database work is posted to ThreadPool's handler, and each result
 * comes back through runOnView, which drops it once release has cleared the view. Every change
 * that alters the list ends by loading shownFolderId again.
 */
package support.app.modules.main.file.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.folder.FolderListUtils;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.List;

import support.app.modules.main.file.ui.view.FolderDetailView;

/**
 * Presenter of the archive folder page: lists a folder's folders and documents and adds, renames,
 * deletes and moves them. Database work runs on ThreadPool's handler; results reach the view on
 * the main thread.
 */
public class FolderDetailPresenter extends BaseModelPresenter<Model, FolderDetailView> {

    public FolderListTask folderListTask;
    /** The folder whose items the page lists now. */
    public String shownFolderId = "";

    /**
     * runOnView uses this main-looper handler to bring background results back to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the step on the main thread while a view is attached. */
    public void runOnView(Runnable step) {
        mainHandler.post(() -> {
            // The view is checked when the step runs, not when it is posted, so a release in
            // between drops the step.
            if (view != null) {
                step.run();
            }
        });
    }

    public void loadFiles(String folderId) {
        // A null id is stored as the empty string, and the local copy fixes the id this load was
        // asked for.
        shownFolderId = folderId == null ? "" : folderId;
        String id = shownFolderId;
        ThreadPool.getHandler().post(() -> {
            List<ScanFolderFile> files = new ArrayList<>();
            for (Folder folder : AppUtils.getScanService().getFoldersByParentId(id)) {
                files.add(FolderNameValidator.toScanFolderFile(folder));
            }
            runOnView(() -> view.onFilesLoaded(files));
        });
    }

    /** A document opens in its page list. */
    public void openFile(Context context, ScanFolderFile file) {
        // Routes to the page list with from_activity 1 and the entry turned back into a Folder.
        Router.with(context).host("file").path("scan_file_list_activity")
                .putInt("from_activity", 1)
                .putSerializable("folder", FolderNameValidator.toFolder(file))
                .forward();
    }

    /**
     * Refuses an empty name, special characters and the name of a folder already in the parent;
     * the new folder takes the parent's tab.
     */
    public void addChildFolder(Folder parent, String name, String labelName) {
        String folderName = name == null ? "" : name.trim();
        // Name checks run on the caller's thread and show a toast before any database work.
        if (TextUtils.isEmpty(folderName)) {
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }
        if (FolderNameValidator.containsSpecialChar(folderName)) {
            ToastUtils.show(R.string.special_char);
            return;
        }
        ThreadPool.getHandler().post(() -> {
            // Duplicates are checked against the folders stored under the parent, not against the
            // view's list.
            List<Folder> children = AppUtils.getScanService().getFoldersByParentId(parent.getId());
            if (FolderListUtils.hasNormalFolderNamed(folderName, children)) {
                runOnView(() -> ToastUtils.show(R.string.folder1_name_already_exists));
                return;
            }
            // Create and update time share one timestamp, and the new folder starts with no pages
            // and no cover.
            long time = System.currentTimeMillis();
            Folder folder = new Folder();
            folder.setId(DensityUtils.generateId());
            folder.setName(folderName);
            folder.setCoverURL("");
            folder.setCreateTime(time);
            folder.setUpdateTime(time);
            folder.setCount(0);
            folder.setType("normal");
            folder.setParentFileId(parent.getId());
            folder.setTabType(parent.getTabType());
            String label = FolderListUtils.filterLabel(labelName);
            // The label is set only when filterLabel returns a value.
            if (label != null) {
                folder.setLabel(label);
            }
            AppUtils.getScanService().insertFolder(folder);
            ScanFolderFile added = FolderNameValidator.toScanFolderFile(folder);
            runOnView(() -> view.onFolderAdded(added));
        });
    }

    /**
     * Refuses an empty name, special characters and the name of another folder among folders; the
     * list is then loaded again.
     */
    public void renameFolder(ScanFolderFile folder, String name, List<ScanFolderFile> folders) {
        String newName = name == null ? "" : name.trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }
        // An unchanged name returns without a toast or a write.
        if (newName.equals(folder.getName())) {
            return;
        }
        if (FolderNameValidator.containsSpecialChar(newName)) {
            ToastUtils.show(R.string.special_char);
            return;
        }
        if (folders != null) {
            for (ScanFolderFile other : folders) {
                // Only folders other than the one being renamed count as clashes, so a document
                // with that name does not block it.
                if (FolderNameValidator.isFolder(other) && !other.getId().equals(folder.getId())
                        && newName.equals(other.getName())) {
                    ToastUtils.show(R.string.folder1_name_already_exists);
                    return;
                }
            }
        }
        String oldName = folder.getName();
        // The bean is renamed before the write, so the caller's list shows the new name at once;
        // the old name is kept for the view callbacks.
        folder.setName(newName);
        ThreadPool.getHandler().post(() -> {
            AppUtils.getScanService().renameFile(folder.getId(), newName, System.currentTimeMillis(),
                    FolderListUtils.filterLabel(folder.getLabel()));
            runOnView(() -> {
                view.onFolderRenamed(oldName, newName);
                // When the renamed folder is the one shown, the page title changes too.
                if (folder.getId().equals(shownFolderId)) {
                    view.setFolderName(oldName, newName);
                }
            });
            // The reload is requested after the callbacks are posted, and loadFiles posts its own
            // query to ThreadPool's handler.
            loadFiles(shownFolderId);
        });
    }

    /** Deletes the items, the folders with everything in them, pictures included. */
    public void deleteFileList(List<ScanFolderFile> files) {
        // The list is copied so that later changes to the caller's list do not alter what is
        // deleted.
        List<ScanFolderFile> deleted = new ArrayList<>(files);
        runOnView(() -> view.showLoading());
        ThreadPool.getHandler().post(() -> {
            for (ScanFolderFile file : deleted) {
                // Each entry's whole subtree is removed, one entry at a time.
                deleteTree(file.getId());
            }
            runOnView(() -> {
                view.dismissLoading();
                view.onFilesDeleted(deleted);
            });
            loadFiles(shownFolderId);
        });
    }

    private void deleteTree(String folderId) {
        // Removal is depth first: child folders go before this folder's pages and before the
        // folder row itself.
        for (Folder child : AppUtils.getScanService().getFoldersByParentId(folderId)) {
            deleteTree(child.getId());
        }
        List<ScanFile> pages = AppUtils.getImageService().getScanFilesByFolderId(folderId);
        for (ScanFile page : pages) {
            // All three image paths of each page are deleted from disk before the page's row.
            AppUtils.deletePath(page.path);
            AppUtils.deletePath(page.tempPath);
            AppUtils.deletePath(page.ocrFilePath);
            AppUtils.getImageService().deleteScanFile(page);
        }
        AppUtils.getScanService().deleteFolderById(folderId);
    }

    /** Puts the items into target (null: the top level of the archive tab) and lists again. */
    public void moveAllFiles(Folder target, List<ScanFolderFile> files) {
        List<ScanFolderFile> moved = new ArrayList<>(files);
        ThreadPool.getHandler().post(() -> {
            for (ScanFolderFile file : moved) {
                // A null target gives an empty parent id and tab type 2; otherwise the target's id
                // and tab type are used.
                String parentId = target == null ? "" : target.getId();
                int tabType = target == null ? 2 : target.getTabType();
                AppUtils.getScanService().updateFolderInfo(file.getId(), file.getName(),
                        System.currentTimeMillis(), parentId, tabType);
            }
            loadFiles(shownFolderId);
        });
    }

    @Override
    public void release() {
        // Clearing the view turns every pending runOnView step into a no-op.
        folderListTask = null;
        view = null;
    }
}
