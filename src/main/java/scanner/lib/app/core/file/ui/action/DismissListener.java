package scanner.lib.app.core.file.ui.action;

import android.view.View;

/**
 * The "finish" button of the PDF-saved notice: the notice closes itself, nothing else happens.
 */
public final class DismissListener implements View.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
