/*
 * Dismisses the fragment's loading state whenever the observed value changes; the Boolean is cast
 * but never read, so true, false and null act alike.
 */
package app.loading.fragment;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment;

public final class FragmentDismissObserver implements Observer {
    public FragmentDismissObserver(BaseMvvmFragment fragment) {
        this.fragment = fragment;
    }

    public final BaseMvvmFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        BaseMvvmFragment fragment = this.fragment;
        Boolean data = (Boolean) obj;
        fragment.dismissLoading();
    }
}
