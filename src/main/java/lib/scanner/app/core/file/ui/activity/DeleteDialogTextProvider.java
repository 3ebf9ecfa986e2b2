package lib.scanner.app.core.file.ui.activity;

import android.view.View;

/**
 * "Cancel" of the picture detail page's delete question: nothing is deleted.
 */
public enum DeleteDialogTextProvider implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View v) {
    }
}
