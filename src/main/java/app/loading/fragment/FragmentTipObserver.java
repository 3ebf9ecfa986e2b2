/*
 * Shows or closes a fragment's error dialog from a String value. A non-null value builds the
 * dialog once from the host activity, with onLazyLoad as its cancel callback, sets or hides the
 * tip and shows it if not already visible. A null value cancels an existing dialog.
 */
package app.loading.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment;

import app.ui.loading.LoadingDialog;

public final class FragmentTipObserver implements Observer {

    public final BaseViewModelFragment fragment;

    public FragmentTipObserver(BaseViewModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseViewModelFragment fragment = this.fragment;
        String data = (String) obj;
        if (data != null) {
            if (fragment.errorDialog == null) {
                LoadingDialog.Builder builder = new LoadingDialog.Builder(fragment.getActivity());
                builder.tipEnabled = true;
                builder.showCloseButton = true;
                builder.cancelCallback = () -> fragment.onLazyLoad();
                fragment.errorDialog = builder.create();
            }
            Dialog dialog = fragment.errorDialog;
            if (dialog != null && !dialog.isShowing()) {
                // An empty string opens the dialog without tip text.
                if (!TextUtils.isEmpty(data)) {
                    fragment.errorDialog.showTip(data);
                } else {
                    fragment.errorDialog.hideTip();
                }

                fragment.errorDialog.show();
            }
        } else {

            Dialog dialog = fragment.errorDialog;
            // Cancel runs whenever the dialog exists, showing or not.
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
