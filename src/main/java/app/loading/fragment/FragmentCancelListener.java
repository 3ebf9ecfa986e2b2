package app.loading.fragment;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseFragment2;

import app.ui.loading.LoadingDialog;

public final class FragmentCancelListener implements LoadingDialog.Builder.CancelCallback {

    public final BaseFragment2 fragment;

    public FragmentCancelListener(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        BaseFragment2 fragment = this.fragment;
        fragment.hideProgressDialog();
        fragment.onLazyLoad();
    }
}
