/*
 * Shows each posted message string on the list screen as a toast through ToastUtils.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileToastObserver implements Observer {

    public final ScanFileListActivity activity;

    public ScanFileToastObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any value other than a String or null makes the cast throw ClassCastException.
        String message = (String) obj;
        ToastUtils.show(message);
    }
}
