package lib.scan.app.core.person.ui.fragment;

import android.view.View;

/** A dialog button that only closes the dialog. */
public final class NoOpDialogListener implements View.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public void onClick(View v) {
    }
}
