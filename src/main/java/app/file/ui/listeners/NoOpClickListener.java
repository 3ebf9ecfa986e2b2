/*
 * Click listener that ignores its activity argument and does nothing on click.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(RecognitionResultEditActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
