package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.text.TextUtils;

import app.folder.FolderBusiness;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Finish on the colour adjust page: pictures of a stored document are updated in it; new pictures
 * are stored in a new folder of that name. The page is then told the folder.
 */
public final class SaveTask implements Runnable {
    public final ColorAdjustPresenter presenter;
    public final List<ScanFile> files;
    public final String name;
    public final String watermark;

    public SaveTask(ColorAdjustPresenter presenter, List<ScanFile> files, String name, String watermark) {
        this.presenter = presenter;
        this.files = files;
        this.name = name;
        this.watermark = watermark;
    }

    @Override
    public void run() {
        Folder folder;
        String parentId = files.isEmpty() ? "" : files.get(0).parentFileId;
        if (!TextUtils.isEmpty(parentId)) {
            AppUtils.getImageService().updateScanFiles(files.toArray(new ScanFile[0]));
            folder = AppUtils.getScanService().findFolderById(parentId);
        } else {
            folder = FolderBusiness.createFolder(files, presenter.context, name);
        }
        presenter.post(v -> {
            v.hideProgressDialog();
            v.createFolderSuccess(folder);
        });
    }
}
