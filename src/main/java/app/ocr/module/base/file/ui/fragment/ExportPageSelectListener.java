/*
 * Forwards the page dialog's choice to the fragment unchanged: isAll arrives as the dialog
 * reported it, and exportAction decides between all pages and the current one.
 */
package app.ocr.module.base.file.ui.fragment;

import com.dorrador.bigbang.ocr.file.ui.dialog.SelectPageDialog;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * Hands the page choice from the dialog to exportAction.
 */
public final class ExportPageSelectListener implements SelectPageDialog.OnPageSelectListener {
    public final SlideRecognitionResultFragment fragment;

    public ExportPageSelectListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isAll) {
        fragment.exportAction(isAll);
    }
}
