package com.dorrador.bigbang.ocr.file.ui.presenter;

import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;

import com.dorrador.bigbang.ocr.file.ui.contract.ICropView;

/**
 * Presenter of the single-page crop screen: holds the crop task while it runs.
 */
public class CropPresenter extends BaseModelPresenter<Model, ICropView> {

    public CropBitmapsRunnable cropRunnable;

    @Override
    public void release() {
        cropRunnable = null;
        view = null;
    }
}
