package app.loading.activity;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.activity.BaseActivity2;

import app.ui.loading.LoadingDialog;

public final class ActivityCancelListener implements LoadingDialog.Builder.CancelCallback {

    public final BaseActivity2 activity;

    public ActivityCancelListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Hides the progress dialog first, then calls onReady on the same activity.
     */
    @Override
    public final void onCancel() {
        BaseActivity2 activity = this.activity;
        activity.hideProgressDialog();
        activity.onReady();
    }
}
