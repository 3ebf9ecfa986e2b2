/*
 * Callbacks of the colour adjust page. The presenter and its tasks send most of them through its
 * post, so they run on the main thread and only while a page is attached.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour adjust page as its presenter sees it.
 */
public interface ColorAdjustView extends LoadingView {
    void deleteCurrentPicture();

    void setCopyPictures(ArrayList<ScanFile> pictures);

    void updateRecognizeResult(List<ScanFile> recFiles);

    void showLoading();

    void hideLoading();

    void createFolderSuccess(Folder folder);

    void refreshPictures();

    void hideRecognizeDialog();

    void showRecognizeDialog();

    void closeSlideResult();

    String getFromPage();

    void onColorApplied(List<ScanFile> files);

    /**
     * Sent from onAddPage through post, so it runs after the current main-thread work is done
     * rather than during the tap.
     */
    void runPendingAction();

    void hideProgressDialog();

    void setWatermarkText(String watermarkText);

    void showProgressDialog();

    /**
     * RepairTask passes a null message and a list holding only the picture it repaired.
     */
    void onRepairResult(boolean success, String message, ArrayList<ScanFile> files);

    void onPicturesUpdated();

    void onWatermarkChanged();

    void onSlidePageSelected(int position);

    void onRequestStart();

    void onRequestEnd();
}
