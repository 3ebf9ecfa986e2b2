/*
 * On any change of the observed value, whatever it holds, closes the PPT list edit page through
 * AppUtils and then the PPT preview page itself.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class FinishOnChangeObserver implements Observer {
    public final PPTPreviewActivity activity;

    public FinishOnChangeObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        AppUtils.finishActivity(PPTListEditActivity.class);
        activity.finish();
    }
}
