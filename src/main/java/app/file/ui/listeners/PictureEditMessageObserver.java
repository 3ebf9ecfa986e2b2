/*
 * Shows each String emitted by the observed data as a toast, for PictureEditActivity.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.Objects;

public final class PictureEditMessageObserver implements Observer {
    public final PictureEditActivity activity;

    public PictureEditMessageObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PictureEditActivity activity = this.activity;
        String message = (String) obj;
        Objects.requireNonNull(activity);
        // The emitted value is cast to String, so the observed data must carry strings; a value of
        // another type throws.
        ToastUtils.show(message);
    }
}
