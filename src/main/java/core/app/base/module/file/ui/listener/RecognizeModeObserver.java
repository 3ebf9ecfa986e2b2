/*
 * Copies each received string into activity.recognizeFlag as it is; no value is checked, so
 * anything other than "2" or "0" is stored too.
 */
package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** One page recognises alone ("2"), several as a batch ("0"). */
public final class RecognizeModeObserver implements Observer<String> {
    public final A4AdjustActivity activity;

    public RecognizeModeObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String value) {
        activity.recognizeFlag = value;
    }
}
