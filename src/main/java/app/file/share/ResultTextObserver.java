/*
 * Passes each new value from the observed LiveData to the fragment's showTip. The value is cast,
 * so the observed data must hold strings or null.
 */
package app.file.share;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

// LiveData 观察回调，值变化时调用 showTip()。
public final class ResultTextObserver implements Observer {
    public final SlideRecognitionResultFragment fragment;

    public ResultTextObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.showTip((String) obj);
    }
}
