package scanner.lib.app.core.file.ui.presenter;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.List;

/**
 * Reads the folders (the rename dialog checks the new name against them) and opens the dialog.
 */
public class FileRenameRunnable implements Runnable {
    public final CardsCollectionPresenter presenter;

    public FileRenameRunnable(CardsCollectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        List<Folder> folders = AppUtils.getScanService().getAllFolders();
        presenter.post(() -> presenter.view.showRenameFolderDialog(folders));
    }
}
