package app.ocr.module.base.file.ui.fragment;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * A generated file (TXT, Word, PDF, Excel) is ready: the share sheet finishes with it.
 */
public final class SaveFileObserver implements Observer<String> {
    public final SlideRecognitionResultFragment fragment;

    public SaveFileObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String path) {
        fragment.showLoading(false);
        if (fragment.shareHandler != null) {
            fragment.shareHandler.shareCurrent(path);
        }
    }
}
