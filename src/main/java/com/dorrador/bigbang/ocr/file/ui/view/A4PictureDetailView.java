/*
 * Callbacks of the detail page; those sent through the presenter's post run on the main thread,
 * only while the page is attached.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.mvp.view.LoadingView;

/**
 * What the card/A4 picture detail presenter tells its page.
 */
public interface A4PictureDetailView extends LoadingView {
    void showLoading();

    void hideLoading();

    void showDocName(String docName);

    void showFolders(List<Folder> folders);

    void onPictureUpdated(ScanFile scanFile);

    void onAngleChanged(ScanFile scanFile);

    void onSaveFinished(ScanFile scanFile);

    /**
     * position is the page's index in the presenter's list, or 0 when it is not found.
     */
    void onWatermarkChanged(int position, ScanFile scanFile);
}
