/*
 * LiveData observer that shows each emitted error message as a toast.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PptErrorObserver implements Observer {
    public final PPTPreviewActivity activity;

    public PptErrorObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Values are expected to be Strings; any other type throws ClassCastException here.
        String errorMsg = (String) obj;
        ToastUtils.show(errorMsg);
    }
}
