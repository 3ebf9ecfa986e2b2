/*
 * Saves the given text as table content for the page at the fragment's current position.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

public final class TextUpdateTask implements Runnable {

    public final SlideRecognitionResultFragment fragment;

    public final String text;

    public TextUpdateTask(SlideRecognitionResultFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        // The position is read when the task runs, not when it is created, so a page change in
        // between targets the new page.
        fragment.viewModel.saveTableContent(text, fragment.currentPosition);
    }
}
