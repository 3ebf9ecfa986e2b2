/*
 * Callbacks from the recognition result presenter to its page, covering loading, recognition,
 * saving, per-page text updates and translation. Because it extends LoadingView, the page must
 * also implement the loading view methods.
 */
package com.dorrador.bigbang.ocr.file.ui.contract;

import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.mvp.view.LoadingView;

/**
 * What the older text recognition result presenter tells its page.
 */
public interface RecognitionResultView extends LoadingView {
    void onConvertSuccess(String code, String userRecognizeFile);

    void onLoadStart();

    void onRecognizeError();

    void onLoadEnd();

    void onNoData();

    void onTaskFinished();

    void onFolderSaved(Folder folder);

    /**
     * picture is the page the value belongs to. As SingleTextUpdateTask shows, the value is stored
     * only when success is true and picture is not null.
     */
    void onSingleTextUpdated(boolean success, String value, ScanFile picture);

    void onFilesChanged(List<ScanFile> sourceFiles);

    void onFileChanged(ScanFile file);

    void onTranslateStart(boolean hasData);

    void showProgress();

    void dismissProgress();

    void onRetry();

    void onDismissed();

    void onCancelled();

    void onTranslateError(boolean hasData);

    void onTranslationResult(int code, List<SingleTranslationResult> results, boolean isSingle);
}
