/*
 * A click listener for RecognitionResultEditActivity that ignores clicks and does not keep the
 * activity.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public class RecognitionResultNoopClickListener implements View.OnClickListener{
    public RecognitionResultNoopClickListener(RecognitionResultEditActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
