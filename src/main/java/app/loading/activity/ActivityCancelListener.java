/*
 * Cancel callback for an activity's progress dialog: on cancel it calls hideProgressDialog and
 * then onReady on the activity it was built with.
 */
package app.loading.activity;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseViewModelActivity;

import app.ui.loading.LoadingDialog;

public final class ActivityCancelListener implements LoadingDialog.Builder.CancelCallback {

    public final BaseViewModelActivity activity;

    public ActivityCancelListener(BaseViewModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        BaseViewModelActivity activity = this.activity;
        activity.hideProgressDialog();
        activity.onReady();
    }
}
