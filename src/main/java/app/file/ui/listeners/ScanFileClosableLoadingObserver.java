/*
 * Shows or removes the closable loading dialog of the scan file list screen from a Boolean loading
 * value. True builds the dialog once and shows it if it is hidden. False cancels the dialog and
 * drops the reference, so the next true builds a fresh one.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

import java.util.Objects;

/**
 * 功    能：ScanFileListActivity 加载状态观察者。
 */
public final class ScanFileClosableLoadingObserver implements Observer {
    public final ScanFileListActivity activity;

    public ScanFileClosableLoadingObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        ScanFileListActivity activity = this.activity;
        Boolean loading = (Boolean) o;
        Objects.requireNonNull(activity);
        if (loading) {
            // The dialog is reused across repeated true values, so repeated loading signals
            // neither stack dialogs nor rebuild their callbacks.
            if (activity.cancellableLoadingDialog == null) {
                final LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                builder.tipEnabled = true;
                builder.showCloseButton = true;
                // The dialog's text callback is a ScanFileListCancelListener for the same
                // activity.
                builder.textCallback = new ScanFileListCancelListener(activity);
                activity.cancellableLoadingDialog = builder.create();
            }
            // Showing is skipped when the dialog is already visible, so the style is applied once
            // per show.
            if (!activity.cancellableLoadingDialog.isShowing()) {
                activity.cancellableLoadingDialog.showStyle("loading_a_style");
            }
        } else {
            Dialog dialog = activity.cancellableLoadingDialog;
            if (dialog != null) {
                dialog.cancel();
                activity.cancellableLoadingDialog = null;
            }
        }
    }
}
