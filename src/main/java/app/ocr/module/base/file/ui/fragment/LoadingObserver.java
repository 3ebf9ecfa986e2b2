/*
 * Maps the loading LiveData to the fragment's dialog; a null value counts as false, so the dialog
 * hides instead of failing on unboxing.
 */
package app.ocr.module.base.file.ui.fragment;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * Shows or hides the fragment's loading dialog.
 */
public final class LoadingObserver implements Observer<Boolean> {
    public final SlideRecognitionResultFragment fragment;

    public LoadingObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean show) {
        fragment.showLoading(show != null && show);
    }
}
