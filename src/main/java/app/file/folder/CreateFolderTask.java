/*
 * Creates a folder on a worker thread. It builds a Folder record with a freshly generated id and
 * the given name, parent, tab type and optional label, then saves it through the scan service.
 * After that it sends message 10003, carrying the new Folder, to the dialog controller's handler
 * and asks the controller to reload the folders under the same parent. The insert, message and
 * reload happen in that order within one run call.
 */
package app.file.folder;

import android.os.Message;

import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;

public class CreateFolderTask implements Runnable {
    public final MoveCopyFolderDialog.DialogController dialogCallback;
    public final String folderName;
    public final String parentFileId;
    public final int tabType;
    public final String label;

    public CreateFolderTask(MoveCopyFolderDialog.DialogController dialogCallback, String folderName, String id, int tabType, String label) {
        this.dialogCallback = dialogCallback;
        this.folderName = folderName;
        this.parentFileId = id;
        this.tabType = tabType;
        this.label = label;
    }
    @Override
    public void run() {
        // One timestamp serves as both creation and update time, so a new folder starts with equal
        // values.
        long timeInMillis = System.currentTimeMillis();

        Folder folder = new Folder();
        folder.setId(DensityUtils.generateId());
        folder.setName(folderName);
        folder.setCoverURL("");
        folder.setCreateTime(timeInMillis);
        folder.setUpdateTime(timeInMillis);
        folder.setCount(0);
        folder.setType("normal");
        folder.setParentFileId(parentFileId);
        folder.setTabType(tabType);
        // A null label leaves the label at whatever Folder holds by default.
        if (label != null) {
            folder.setLabel(label);
        }
        AppUtils.getScanService().insertFolder(folder);

        // The message is sent only after insertFolder returns, and its obj is the same Folder
        // instance that was inserted.
        final Message message = dialogCallback.handler.obtainMessage(10003);
        message.obj = folder;
        dialogCallback.handler.sendMessage(message);

        // 刷新列表
        dialogCallback.queryFoldersById(parentFileId);
    }
}
