package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** A page could not be loaded: the message is shown. */
public final class PageErrorObserver implements Observer<String> {
    public final A4DetailActivity activity;

    public PageErrorObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String value) {
        ToastUtils.show(value);
    }
}
