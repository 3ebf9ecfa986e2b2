package app.file.share;

import app.keyboard.SoftInputWatcher;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * Ties the soft keyboard watcher to the result panel (see SoftInputWatcher).
 */
public final class RecognitionResultBinder implements SoftInputWatcher.SoftInputListener {
    public final SlideRecognitionResultFragment fragment;

    public RecognitionResultBinder(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }
}
