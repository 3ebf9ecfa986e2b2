/*
 * Contract the document edit page's presenter calls back on: it reads the document and card types
 * and hears about loading, progress, recognition and saving. RecognizeTask and SwitchTypeTask post
 * their calls to the main thread and skip them when the presenter no longer holds a view.
 */
package lib.ocr.app.main.file.ui.view;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The document edit page as its presenter sees it.
 */
public interface DocumentEditView extends LoadingView {
    String getDocumentType();

    int getCardType();

    void setNextEnabled(boolean enabled);

    void showProgress();

    void onScanFilesLoaded(List<ScanFile> files);

    void onTaskError();

    void onTaskFinished();

    void updateProgress(int progress, int total);

    void onPageReady();

    /**
     * RecognizeTask passes a null docData, and isSuccess is false when the recognising dialog was
     * cancelled; openRecognizeResult follows only on success.
     */
    void onRecognized(boolean isSuccess, String docData, ArrayList<ScanFile> cachePath);

    void onFolderSaved(Folder folder, ArrayList<ScanFile> files);

    boolean checkActivityAlive();

    void openRecognizeResultList(ArrayList<ScanFile> scanFiles);

    void openRecognizeResult(ArrayList<ScanFile> scanFiles);

    void onSaveComplete();

    void showAdjustTip(int position, ArrayList<ScanFile> scanFiles);

    void finishCrop(ArrayList<ScanFile> scanFiles);

    void showLoading();

    void hideLoading();
}
