/*
 * Passes each recognition result list posted to it straight to the picture edit activity's
 * showRecognizeResult, tagged with the source "recognize".
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.ArrayList;

public final class PictureRecognizeObserver implements Observer {

    public final PictureEditActivity activity;

    public PictureRecognizeObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast is unchecked, so the element type is left to showRecognizeResult.
        ArrayList list = (ArrayList) obj;
        activity.showRecognizeResult(list, "recognize");
    }
}
