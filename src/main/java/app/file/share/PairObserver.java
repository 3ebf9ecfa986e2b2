package app.file.share;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * Observer for the fragment that takes any changed value and does nothing with it, so any value it
 * receives has no effect.
 */
public final class PairObserver implements Observer {

    public final SlideRecognitionResultFragment fragment;

    public PairObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // 无需处理
    }
}
