package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The pictures are loaded (or not): the colour bar may filter them. */
public final class EditEnableObserver implements Observer<Boolean> {
    public final A4DetailActivity activity;

    public EditEnableObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean value) {
        activity.colorEditController.setDataLoaded(Boolean.TRUE.equals(value));
    }
}
