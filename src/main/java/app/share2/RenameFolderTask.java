/*
 * Renames a folder. A name matching an existing special folder only posts a toast. Otherwise the
 * name is stored on the owner, the folder record and its parent's time are updated, a refresh
 * event goes out, and the callback notice is posted through the owner's handler.
 */
package app.share2;

import app.common.ui.ToastUtils;
import app.folder.FolderListUtils;
import app.util.StringUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.R;

/**
 * Validates the requested folder name, persists the rename, and notifies the
 * callback through the owner's handler.
 */
public final class RenameFolderTask implements Runnable {
    public final FolderRenamer owner;
    public final String newName;

    public RenameFolderTask(FolderRenamer owner, String newName) {
        this.owner = owner;
        this.newName = newName;
    }

    @Override
    public void run() {
        FolderRenamer owner = this.owner;
        String newName = this.newName;

        if (FolderListUtils.hasSpecialFolderNamed(newName, AppUtils.getScanService().getAllFolders())) {
            String msg = owner.activity.getString(R.string.folder_name_already_exists);
            owner.handler.post(() -> ToastUtils.show(msg));
            return;
        }
        // pendingName is set and the callback is posted even when owner.folder is null; in that
        // case nothing is persisted.
        owner.pendingName = newName;
        if (owner.folder != null) {
            owner.folder.setName(newName);
            owner.folder.setUpdateTime(System.currentTimeMillis());
            AppUtils.getScanService().updateFolderTime(owner.folder.getParentFileId(), System.currentTimeMillis());
            AppUtils.getScanService().updateFolder(owner.folder);
            StringUtils.postEvent("update_folder_data", 1024, org.greenrobot.eventbus.EventBus.getDefault());
        }
        owner.handler.post(new CallbackNotifyTask(owner, newName));
    }
}
