package core.app.base.module.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The notice "enhanced": cancel puts the original colour back on every page. */
public final class SnackbarActionListener implements View.OnClickListener {
    public final A4AdjustActivity activity;

    public SnackbarActionListener(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewModel.applyFilterToAll(0, activity.scanFileList.getAllFiles());
    }
}
