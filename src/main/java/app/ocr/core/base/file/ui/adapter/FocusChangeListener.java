/*
 * Closes the soft keyboard when a recognition result text loses focus, using the input method
 * service of the adapter's activity and the field's window token.
 */
package app.ocr.core.base.file.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;

/**
 * A recognition result text losing focus: the keyboard closes.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final RecognizeRecyclerAdapter adapter;

    public FocusChangeListener(RecognizeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing here, so this listener only ever hides the keyboard.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null; then the keyboard is left as it is.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
