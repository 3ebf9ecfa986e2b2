/*
 * Receives PdfCreator's progress and outcome for a PDF being built for sharing, and turns each
 * event into a call on the ScanCompletePresenter's view. Progress is forwarded as counts, and the
 * finish and cancel events change what the view shows. On success the path goes either to
 * showToast or, with the stored share type, to shareFile, depending on shareAfterCreate.
 */
package app.file.scan;

import app.common.ui.ToastUtils;
import app.share2.PdfCreator;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

/** 创建 等待分享的PDF */
public class PdfCreateCallback implements PdfCreator.PdfCallback {
    public final ScanCompletePresenter presenter;
    /**
     * When true, onSuccess passes the path to showToast; when false, it passes the path to
     * shareFile.
     */
    public final boolean shareAfterCreate;
    /**
     * Forwarded to shareFile only; it is unused when shareAfterCreate is true.
     */
    public final ScanCompletePresenter.ShareType shareType;

    public PdfCreateCallback(ScanCompletePresenter presenter, boolean shareAfterCreate, ScanCompletePresenter.ShareType shareType) {
        this.presenter = presenter;
        this.shareAfterCreate = shareAfterCreate;
        this.shareType = shareType;
    }

    @Override
    public void onStart() {
        ToastUtils.show(ModuleApplication.getApplication().getString(R.string.toast_create_pdf_fail));
        presenter.view.showError();
    }

    @Override
    public void onProgress(int count, int current) {
        // Progress is dropped while no view is attached; count and current are passed on
        // unchanged.
        if (presenter.view != null) {
            presenter.view.updateProgress(count, current);
        }
    }

    @Override
    public void onCancel() {
        presenter.view.showError();
    }

    @Override
    public void onFinish() {
        presenter.view.showEmptyView();
    }

    @Override
    public void onSuccess(String path) {
        //分享
        presenter.view.showError();
        if (shareAfterCreate) {
            presenter.view.showToast(path);
        } else {
            presenter.view.shareFile(shareType, path);
        }
    }
}
