/*
 * Shows or closes an activity's error dialog from a String value. A non-null value lazily builds
 * the dialog once, whose cancel callback calls onReady, sets or hides the tip and shows it. A null
 * value cancels the dialog if one exists.
 */
package app.loading.activity;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;

import app.ui.loading.LoadingDialog;

public final class ActivityTipObserver implements Observer {

    public final BaseViewModelActivity activity;

    public ActivityTipObserver(BaseViewModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseViewModelActivity activity = this.activity;
        String data = (String) obj;
        if (data != null) {
            if (activity.errorDialog == null) {
                LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                builder.tipEnabled = true;
                builder.showCloseButton = true;
                builder.cancelCallback = () -> activity.onReady();
                activity.errorDialog = builder.create();
            }
            Dialog dialog = activity.errorDialog;
            if (dialog != null && !dialog.isShowing()) {
                // An empty string still opens the dialog, only without tip text.
                if (!TextUtils.isEmpty(data)) {
                    activity.errorDialog.showTip(data);
                } else {
                    activity.errorDialog.hideTip();
                }

                activity.errorDialog.show();
            }
        } else {
            // Unlike the show branch, cancel is called whether or not the dialog is showing.
            Dialog dialog = activity.errorDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
