/*
 * Cancel callback for a fragment's progress dialog: on cancel it calls hideProgressDialog and then
 * onLazyLoad on the fragment it was built with.
 */
package app.loading.fragment;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment;

import app.ui.loading.LoadingDialog;

public final class FragmentCancelListener implements LoadingDialog.Builder.CancelCallback {

    public final BaseViewModelFragment fragment;

    public FragmentCancelListener(BaseViewModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        BaseViewModelFragment fragment = this.fragment;
        fragment.hideProgressDialog();
        fragment.onLazyLoad();
    }
}
