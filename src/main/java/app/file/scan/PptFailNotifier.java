/*
 * Reports a failed PPT creation by showing the failure toast and, only if the presenter still has
 * a view attached, calling that view's showSaveSuccess.
 */
package app.file.scan;

import app.common.ui.ToastUtils;
import ocr.file.contract.ScanCompleteView;
import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.Objects;

public final class PptFailNotifier implements Runnable {
    public final ScanCompletePresenter presenter;

    public PptFailNotifier(ScanCompletePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        BaseModelPresenter presenter = this.presenter;
        Objects.requireNonNull(presenter);
        ToastUtils.show(R.string.toast_create_ppt_fail);
        // view is null once detached; the toast is still shown in that case, but the view call is
        // skipped.
        LoadingView view = presenter.view;
        if (view != null) {
            ((ScanCompleteView) view).showSaveSuccess();
        }
    }
}
