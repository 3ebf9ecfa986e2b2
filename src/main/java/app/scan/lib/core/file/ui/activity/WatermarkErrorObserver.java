/*
 * Observer of watermark failures that shows each posted message as a toast and changes nothing
 * else on the screen.
 */
package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** A watermark could not be drawn: the message is shown. */
public final class WatermarkErrorObserver implements Observer<String> {
    public final A4DetailActivity activity;

    public WatermarkErrorObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String value) {
        ToastUtils.show(value);
    }
}
