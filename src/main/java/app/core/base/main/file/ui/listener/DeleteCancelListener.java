package app.core.base.main.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;

/** Cancel of the archive tab's delete question: the selection stays. */
public final class DeleteCancelListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;

    public DeleteCancelListener(FolderClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
