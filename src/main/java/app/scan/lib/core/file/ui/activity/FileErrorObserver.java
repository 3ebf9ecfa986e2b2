package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** A picture could not be worked on: the message is shown. */
public final class FileErrorObserver implements Observer<String> {
    public final A4DetailActivity activity;

    public FileErrorObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String value) {
        ToastUtils.show(value);
    }
}
