/*
 * After each edit, copies the field's whole text into the recognize field of the activity's
 * current ScanFile; the two earlier text callbacks do nothing. Nothing is written to the database
 * here.
 */
package app.ocr.core.base.file.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;

import com.dorrador.bigbang.ocr.file.ui.adapter.RecognizeRecyclerAdapter;

/**
 * An edit of a recognition result text: the page shown keeps the edited text.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final RecognizeRecyclerAdapter adapter;

    public TextChangeWatcher(RecognizeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter's activity must be a RecognizeResultActivity, or the cast throws; with no
        // current file the edit is simply not kept.
        ScanFile scanFile = ((RecognizeResultActivity) adapter.activity).getCurrentFile();
        if (scanFile != null) {
            // The full text replaces the value each time: typing "ab" stores "a", then "ab".
            scanFile.recognize = s.toString();
        }
    }
}
