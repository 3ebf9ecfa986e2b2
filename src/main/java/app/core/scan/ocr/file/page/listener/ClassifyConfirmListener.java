package app.core.scan.ocr.file.page.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;
import com.dorrador.bigbang.ocr.file.views.ClassifyTipDialog;

/** "Archive" on the recent-scan tab's archive tip: the tip closes and the folder picker opens. */
public final class ClassifyConfirmListener implements View.OnClickListener {
    public final RecentScannerFragment fragment;
    public final ClassifyTipDialog.Builder builder;

    public ClassifyConfirmListener(RecentScannerFragment fragment, ClassifyTipDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
        fragment.showClassifyDialog();
    }
}
