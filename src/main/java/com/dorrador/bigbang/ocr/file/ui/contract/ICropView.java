package com.dorrador.bigbang.ocr.file.ui.contract;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * The single-page crop screen as its presenter sees it.
 */
public interface ICropView extends LoadingView {

    void finishWithResult(ScanFile scanFile);

    void showProgressDialog();

    void dismissProgressDialog();
}
