package app.core.scan.ocr.file.page.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;

/** Cancel of the recent-scan tab's delete question: the selection stays. */
public final class DeleteCancelListener implements View.OnClickListener {
    public final RecentScannerFragment fragment;

    public DeleteCancelListener(RecentScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
