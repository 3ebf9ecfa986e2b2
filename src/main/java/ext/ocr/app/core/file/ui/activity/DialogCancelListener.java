package ext.ocr.app.core.file.ui.activity;

import android.view.View;

/**
 * Cancel on the recognition result page's "look at the Word result" question: nothing is done
 * (the dialog closes itself).
 */
public final class DialogCancelListener implements View.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public void onClick(View v) {
    }
}
