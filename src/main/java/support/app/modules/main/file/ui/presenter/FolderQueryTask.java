package support.app.modules.main.file.ui.presenter;

import android.text.TextUtils;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

/**
 * Counts the folders above the given one, up to the top level, and reports the count as the
 * page's stack level.
 */
public final class FolderQueryTask implements Runnable {
    public final FolderDetailPresenter presenter;
    public final String folderId;

    public FolderQueryTask(FolderDetailPresenter presenter, String folderId) {
        this.presenter = presenter;
        this.folderId = folderId;
    }

    @Override
    public void run() {
        int level = 0;
        Folder folder = AppUtils.getScanService().findFolderById(folderId);
        while (folder != null && !TextUtils.isEmpty(folder.getParentFileId())) {
            level++;
            folder = AppUtils.getScanService().findFolderById(folder.getParentFileId());
        }
        final int stackLevel = level;
        presenter.runOnView(() -> presenter.view.onStackLevelChanged(stackLevel));
    }
}
