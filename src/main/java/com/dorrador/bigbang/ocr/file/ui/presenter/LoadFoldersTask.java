package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;

import java.util.List;

import app.util.AppUtils;

/**
 * Reads the folders, so the rename dialog can refuse a name another folder has.
 */
public final class LoadFoldersTask implements Runnable {
    public final A4PictureDetailPresenter presenter;

    public LoadFoldersTask(A4PictureDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        List<Folder> folders = AppUtils.getScanService().getAllFolders();
        presenter.post(v -> v.showFolders(folders));
    }
}
