package app.core.scan.ocr.file.page.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;

/** Confirm of the recent-scan tab's delete question: the selected items go. */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final RecentScannerFragment fragment;

    public DeleteConfirmListener(RecentScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.deleteFiles(fragment.adapter.selectedFiles);
    }
}
