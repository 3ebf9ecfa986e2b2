/*
 * Callbacks the picture list presenter makes on its page; the presenter posts each one to the main
 * thread except showLoading, which createPdf calls on its caller's thread.
 */
package app.ocr.core.lib.file.ui.contract;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.mvp.view.LoadingView;

/**
 * What the document's picture list presenter tells its page.
 */
public interface DocPictureListView extends LoadingView {
    void showProgress();

    void dismissProgress();

    void onShareComplete(String fileName, List<ScanFile> scanFiles);

    void showLoading();

    void hideLoading();

    void deleteSelectedItems();

    void onScanFilesLoaded(List<ScanFile> scanFiles);
}
