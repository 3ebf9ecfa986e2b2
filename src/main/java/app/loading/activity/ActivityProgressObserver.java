/*
 * Turns a Bundle of progress settings into the activity's cancelable progress dialog. The dialog
 * is built once, with ActivityCancelListener as its cancel callback, stored on the activity and
 * reused for later values. A value with loading_show true starts the tip, style and timed
 * progress. A false or absent loading_show, or a null Bundle, hides the dialog through the
 * activity.
 */
package app.loading.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import app.ui.loading.LoadingDialog;

public final class ActivityProgressObserver implements Observer {

    public final BaseViewModelActivity activity;

    public ActivityProgressObserver(BaseViewModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseViewModelActivity activity = this.activity;
        Bundle data = (Bundle) obj;
        if (data != null) {
            // A Bundle without this key reads as false, which takes the hide branch.
            boolean isShow = data.getBoolean("loading_show", false);
            String dialogStyle = data.getString("loading_dialog_style");
            String tipContent = data.getString("loading_tip_content");
            int singleTime = data.getInt("loading_dialog_single_time", 500);
            // With no file count in the Bundle this is 0, so maxTime below becomes 0.
            int fileSize = data.getInt("loading_file_size");
            LogUtils.logTagged(Log.INFO, "BaseViewModelActivity",
                    "showProgressCancelableLoading isShow:" + isShow + ",dialogStyle:" + dialogStyle + ",fileSize:" + fileSize);
            if (isShow) {
                if (activity.progressDialog == null) {
                    LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                    builder.tipEnabled = true;
                    builder.showCloseButton = true;
                    builder.cancelCallback = new ActivityCancelListener(activity);
                    activity.progressDialog = builder.create();
                }
                Dialog dialog = activity.progressDialog;
                // Progress is started only when the dialog is not already visible, so a repeated
                // value while it shows does not restart it.
                if (dialog != null && !dialog.isShowing()) {
                    if (!TextUtils.isEmpty(tipContent)) {
                        activity.progressDialog.showTip(tipContent);
                    }
                    activity.progressDialog.showStyle(dialogStyle);
                    // several files use a fixed per-file time instead of the single-file time
                    int maxTime = (fileSize > 1 ? 260 : singleTime) * fileSize;
                    activity.progressDialog.runProgress(maxTime, fileSize);
                }
            } else {
                activity.hideProgressDialog();
            }
        } else {
            activity.hideProgressDialog();
        }
    }
}
