/*
 * Builds the rename dialog's list from the child folders of one parent and hands it to the view on
 * the main thread.
 */
package support.app.modules.main.file.ui.presenter;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the folders of one parent ("" is the top level) and opens the rename dialog with them.
 */
public final class FolderListTask implements Runnable {
    public final FolderDetailPresenter presenter;
    public final String parentId;

    public FolderListTask(FolderDetailPresenter presenter, String parentId) {
        this.presenter = presenter;
        this.parentId = parentId;
    }

    @Override
    public void run() {
        List<ScanFolderFile> folders = new ArrayList<>();
        for (Folder folder : AppUtils.getScanService().getFoldersByParentId(parentId)) {
            // Only folders of type normal, in any letter case, are kept; other types under the
            // parent are left out.
            if ("normal".equalsIgnoreCase(folder.getType())) {
                folders.add(FolderNameValidator.toScanFolderFile(folder));
            }
        }
        // runOnView drops this step if the view has been released.
        presenter.runOnView(() -> presenter.view.showRenameDialog(folders));
    }
}
