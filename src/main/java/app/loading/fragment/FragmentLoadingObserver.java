/*
 * Shows or dismisses a fragment's loading dialog from a String value. A non-null value lazily
 * builds a plain dialog from the fragment's activity, stores it on the fragment for reuse, and
 * shows it with the text as tip; a null value dismisses it.
 */
package app.loading.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment;

import app.ui.loading.LoadingDialog;

public final class FragmentLoadingObserver implements Observer {

    public final BaseViewModelFragment fragment;

    public FragmentLoadingObserver(BaseViewModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseViewModelFragment fragment = this.fragment;
        String data = (String) obj;
        if (data != null) {
            if (fragment.loadingDialog == null) {
                // The builder gets the fragment's host activity, so this runs only while
                // getActivity returns one.
                LoadingDialog.Builder builder = new LoadingDialog.Builder(fragment.getActivity());
                fragment.loadingDialog = builder.create();
            }
            Dialog loadingDialog = fragment.loadingDialog;
            // A dialog that is already showing keeps its current tip.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                // An empty string shows the dialog with its tip hidden.
                if (!TextUtils.isEmpty(data)) {
                    fragment.loadingDialog.showTip(data);
                } else {
                    fragment.loadingDialog.hideTip();
                }
                fragment.loadingDialog.show();
            }
        } else {
            Dialog loadingDialog = fragment.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
