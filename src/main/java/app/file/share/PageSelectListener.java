/*
 * Passes the page dialog's isAll result unchanged to the fragment's copyAction, which performs the
 * copying.
 */
package app.file.share;

import com.dorrador.bigbang.ocr.file.ui.dialog.SelectPageDialog;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

public final class PageSelectListener implements SelectPageDialog.OnPageSelectListener {

    public final SlideRecognitionResultFragment fragment;

    public PageSelectListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isAll) {
        fragment.copyAction(isAll);
    }
}
