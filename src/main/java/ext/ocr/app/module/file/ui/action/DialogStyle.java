package ext.ocr.app.module.file.ui.action;

import android.view.View;

/**
 * Cancel on the colour adjust page's delete question: nothing is deleted (the dialog closes
 * itself).
 */
public final class DialogStyle implements View.OnClickListener {
    public static final DialogStyle INSTANCE = new DialogStyle();

    @Override
    public void onClick(View v) {
    }
}
