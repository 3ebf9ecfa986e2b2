package app.scan.lib.core.file.ui.activity;

import android.view.View;

/** The delete dialog's cancel: the dialog closes itself, nothing is deleted. */
public enum DeleteCancelListener implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View v) {
    }
}
