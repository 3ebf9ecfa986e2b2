/*
 * Forwards each recognized table result list to the picture editor, which shows it under the
 * "table" result type. The emitted value must be an ArrayList, or the cast throws.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.ArrayList;

public final class TableResultObserver implements Observer {
    public final PictureEditActivity activity;

    @Override
    public final void onChanged(Object data) {
        PictureEditActivity activity = this.activity;
        ArrayList value = (ArrayList) data;
        activity.showRecognizeResult(value, "table");
    }

    public TableResultObserver(PictureEditActivity activity) {
        super();
        this.activity = activity;
    }
}
