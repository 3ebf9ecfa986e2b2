package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.view.TextTranslationLayout;

/**
 * The translation view asks for the text again in another language direction.
 */
public final class TranslationCallback implements TextTranslationLayout.TranslationCallBack {
    public final SlideRecognitionResultFragment fragment;

    public TranslationCallback(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    public void translate(String text, String from, String to) {
        fragment.viewModel.startTask(text, from, to);
    }
}
