/*
 * Watches keyboard show and hide events for one result page's holder. When the keyboard hides,
 * focus is taken from that page's edit field, so the field does not stay focused with no keyboard
 * open.
 */
package app.ocr.core.base.file.ui.adapter;

import app.keyboard.KeyboardVisibilityListener;

import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.RecognitionResultImageHolder;

/**
 * The keyboard closing on the recognition result page: the page's text gives up its focus.
 */
public final class KeyboardCallback implements KeyboardVisibilityListener.KeyboardVisibilityCallback {
    public final RecognizeRecyclerAdapter adapter;
    public final RecognitionResultImageHolder holder;
    public final int position;

    public KeyboardCallback(RecognizeRecyclerAdapter adapter, RecognitionResultImageHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isShow, int keyboardHeight) {
        // A shown keyboard leaves the field's focus as it is, and the reported height plays no
        // part.
        if (!isShow) {
            holder.resultEdit.clearFocus();
        }
    }
}
