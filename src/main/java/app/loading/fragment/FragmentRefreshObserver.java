/*
 * Calls the fragment's showLoading on every change of the observed value; the String is cast but
 * never used, so any value, null included, triggers it.
 */
package app.loading.fragment;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment;

public final class FragmentRefreshObserver implements Observer {
    public FragmentRefreshObserver(BaseMvvmFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseMvvmFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        BaseMvvmFragment fragment = this.fragment;
        String data = (String) obj;
        fragment.showLoading();
    }
}
