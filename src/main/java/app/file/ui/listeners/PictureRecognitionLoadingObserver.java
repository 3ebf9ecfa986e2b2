/*
 * Turns a Bundle of recognition loading state into the picture edit screen's progress dialog.
 * While loading, it builds a new closable LoadingDialog whose progress run scales with the file
 * count. When loading ends, it completes and dismisses the dialog if it is showing.
 */
package app.file.ui.listeners;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.ui.loading.LoadingDialog;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.Objects;

/**
 * 功    能：PictureEditActivity 图片识别加载状态观察者。
 */
public final class PictureRecognitionLoadingObserver implements Observer {
    public final PictureEditActivity activity;

    public PictureRecognitionLoadingObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        PictureEditActivity activity = this.activity;
        Bundle bundle = (Bundle) o;
        Objects.requireNonNull(activity);
        // A null bundle is ignored entirely, so the current dialog stays as it is.
        if (bundle != null) {
            bundle.getString("document_type");
            final boolean loading = bundle.getBoolean("is_loading", false);
            int totalCount = bundle.getInt("file_size", 0);
            // The activity's progress dialog is hidden on every non-null event, before either
            // branch runs.
            activity.hideProgressDialog();
            if (loading) {
                final LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                builder.showCloseButton = true;
                // Closing the dialog goes through PictureEditDialogCancelListener, and touches
                // outside it do not cancel it.
                builder.cancelCallback = new PictureEditDialogCancelListener(activity);
                builder.canceledOnTouchOutside = false;
                activity.tipDialog = builder.createDialog(true);
                // Several files use the c style with 500 per file, so 4 files give
                // runProgress(2000, 4). One file, or a missing count of 0, uses the b style with
                // 500.
                if (totalCount > 1) {
                    activity.tipDialog.showStyle("progress_c_style");
                    activity.tipDialog.runProgress(totalCount * 500, totalCount);
                } else {
                    activity.tipDialog.showStyle("progress_b_style");
                    activity.tipDialog.runProgress(500, totalCount);
                }
            } else {
                LoadingDialog dialog = activity.tipDialog;
                // Completion only runs if the dialog exists and is showing; the dialog is
                // completed first and then dismissed after a delay of 50.
                if (dialog != null && dialog.isShowing()) {
                    activity.tipDialog.completeProgress();
                    activity.tipDialog.dismissDelayed(50);
                }
                LogUtils.logTagged(Log.DEBUG, "PictureEditActivity", "showRecognitionLoading and loading is false");
            }
        }
    }
}
