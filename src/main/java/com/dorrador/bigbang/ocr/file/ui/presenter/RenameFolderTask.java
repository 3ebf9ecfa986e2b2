/*
 * Stores a document's new name through the scan service, then shows that name through the
 * presenter's main-thread post, which does nothing once the page is released.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import app.util.AppUtils;

/**
 * Stores the document's new name, then the page shows it.
 */
public final class RenameFolderTask implements Runnable {
    public final A4PictureDetailPresenter presenter;
    public final Folder folder;
    public final String newName;

    public RenameFolderTask(A4PictureDetailPresenter presenter, Folder folder, String newName) {
        this.presenter = presenter;
        this.folder = folder;
        this.newName = newName;
    }

    @Override
    public void run() {
        // The folder keeps its label, and the current time goes in with the new name.
        AppUtils.getScanService().renameFile(folder.getId(), newName, System.currentTimeMillis(), folder.getLabel());
        presenter.post(v -> v.showDocName(newName));
    }
}
