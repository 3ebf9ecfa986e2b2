package app.core.base.main.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;

/**
 * Confirm of the archive tab's move dialog: the dialog moves the items itself; the tab leaves
 * select mode and lists again when it is shown next.
 */
public final class MoveConfirmListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;

    public MoveConfirmListener(FolderClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitSelectMode();
    }
}
