/*
 * Dismisses the recent-scan tab's archive tip through its builder when cancel is tapped. Unlike
 * the confirm listener, it opens no folder picker, and it makes no call on the fragment it holds.
 */
package app.core.scan.ocr.file.page.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;
import com.dorrador.bigbang.ocr.file.views.ClassifyTipDialog;

/** Cancel of the recent-scan tab's archive tip: the tip closes, nothing is archived. */
public final class ClassifyCancelListener implements View.OnClickListener {
    public final RecentScannerFragment fragment;
    public final ClassifyTipDialog.Builder builder;

    public ClassifyCancelListener(RecentScannerFragment fragment, ClassifyTipDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
