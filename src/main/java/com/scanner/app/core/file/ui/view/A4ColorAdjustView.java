/*
 * Callbacks the presenter calls on its page: loading shown or hidden, pages redrawn, the picture
 * list loaded and a folder created.
 */
package com.scanner.app.core.file.ui.view;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.mvp.view.LoadingView;

/** What the card colour page's presenter tells its page. */
public interface A4ColorAdjustView extends LoadingView {
    /**
     * Posted on the main thread after the presenter has read in any page picture that was still
     * missing.
     */
    void onScanFilesLoaded(List<ScanFile> scanFiles);

    void showLoading();

    void dismissLoadingDialog();

    void reprocessScanFiles();

    void refreshScanFile(ScanFile scanFile);

    void refreshCurrentScanFile(ScanFile scanFile);

    void onFolderCreated(Folder folder);

    String getFromSource();
}
