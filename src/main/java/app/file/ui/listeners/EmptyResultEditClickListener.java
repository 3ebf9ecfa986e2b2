/*
 * Click handler that accepts the result edit activity but keeps no reference to it, and ignores
 * every click.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public class EmptyResultEditClickListener implements View.OnClickListener {

    public EmptyResultEditClickListener(RecognitionResultEditActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
