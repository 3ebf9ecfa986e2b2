package app.core.base.main.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;

/** Confirm of the archive tab's delete question: the selected items go. */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;

    public DeleteConfirmListener(FolderClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.deleteFiles(fragment.adapter.selectedFiles);
    }
}
