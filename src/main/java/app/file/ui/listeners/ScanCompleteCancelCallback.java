/*
 * Handles cancel on the scan complete loading dialog. When the presenter's pending path is
 * "generate_ppt", the tag is added to the presenter's action tags and the network call of the same
 * name is cancelled.
 */
package app.file.ui.listeners;

import app.network.NetworkRepository;
import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

/**
 * 功    能：ScanCompleteActivity 加载对话框取消操作实现。
 */
public final class ScanCompleteCancelCallback implements LoadingDialog.Builder.CancelCallback {
    public final ScanCompleteActivity activity;

    public ScanCompleteCancelCallback(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ScanCompleteActivity activity = this.activity;
        ScanCompletePresenter presenter = activity.presenter;
        String pendingPath = presenter.pendingPath;
        // Any other pending path, or null, makes cancel do nothing.
        if (pendingPath != null && pendingPath.equals("generate_ppt")) {
            presenter.actionTags.add("generate_ppt");
            NetworkRepository.getInstance().cancelCall("generate_ppt");
        }
    }
}
