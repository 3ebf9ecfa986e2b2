package app.core.base.main.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.dorrador.bigbang.ocr.file.views.MoveFolderDialog;

/** Cancel of the archive tab's move dialog, which closes itself: the selection stays. */
public final class MoveCancelListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;
    public final MoveFolderDialog.Builder builder;

    public MoveCancelListener(FolderClassifyFragment fragment, MoveFolderDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
    }
}
