/*
 * Reacts to a loading-text value for an activity. Non-null text is passed to the activity's
 * showLoading, and null dismisses the activity's loading dialog.
 */
package app.loading.activity;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;

public final class ActivityLoadingObserver implements Observer {

    public final BaseViewModelActivity activity;

    public ActivityLoadingObserver(BaseViewModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseViewModelActivity activity = this.activity;
        String data = (String) obj;
        if (data != null) {
            activity.showLoading(data);
        } else {
            Dialog loadingDialog = activity.loadingDialog;
            // Dismisses only when a dialog exists and is currently showing, so a null value with
            // no dialog open does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
