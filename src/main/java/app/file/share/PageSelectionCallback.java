/*
 * Forwards the choice from the select-page dialog to the fragment's translate action, passing true
 * when all pages were chosen and false otherwise.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.dialog.SelectPageDialog;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

public final class PageSelectionCallback implements SelectPageDialog.OnPageSelectListener {
    public final SlideRecognitionResultFragment fragment;

    public PageSelectionCallback(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isAllPages) {
        fragment.translateAction(isAllPages);
    }
}
