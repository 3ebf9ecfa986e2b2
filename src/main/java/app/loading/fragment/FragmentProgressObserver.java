/*
 * Fragment version of the Bundle-driven progress dialog. The dialog is built once from the host
 * activity, with FragmentCancelListener as its cancel callback, and kept on the fragment.
 * loading_show true starts tip, style and timed progress if the dialog is not already visible. A
 * false or absent loading_show, or a null Bundle, calls hideProgressDialog.
 */
package app.loading.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseViewModelFragment;

import app.ui.loading.LoadingDialog;

public final class FragmentProgressObserver implements Observer {
    public FragmentProgressObserver(BaseViewModelFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseViewModelFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        BaseViewModelFragment fragment = this.fragment;
        Bundle data = (Bundle) obj;
        if (data != null) {
            boolean isShow = data.getBoolean("loading_show", false);
            String dialogStyle = data.getString("loading_dialog_style");
            String tipContent = data.getString("loading_tip_content");
            int singleTime = data.getInt("loading_dialog_single_time", 500);
            // An absent count reads as 0, which makes maxTime 0 below.
            int fileSize = data.getInt("loading_file_size");
            if (isShow) {
                if (fragment.progressDialog == null) {
                    LoadingDialog.Builder builder = new LoadingDialog.Builder(fragment.getActivity());
                    builder.tipEnabled = true;
                    builder.showCloseButton = true;
                    builder.cancelCallback = new FragmentCancelListener(fragment);
                    fragment.progressDialog = builder.create();
                }
                Dialog dialog = fragment.progressDialog;
                // Skipping a visible dialog keeps a repeated value from restarting its progress.
                if (dialog != null && !dialog.isShowing()) {
                    if (!TextUtils.isEmpty(tipContent)) {
                        fragment.progressDialog.showTip(tipContent);
                    }
                    fragment.progressDialog.showStyle(dialogStyle);
                    // several files use a fixed per-file time instead of the single-file time
                    int maxTime = (fileSize > 1 ? 260 : singleTime) * fileSize;
                    fragment.progressDialog.runProgress(maxTime, fileSize);
                }
            } else {
                fragment.hideProgressDialog();
            }
        } else {
            fragment.hideProgressDialog();
        }
    }
}
