/*
 * A click listener that does nothing; the activity given to the constructor is not stored.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;

public class PictureScanEditNoopClickListener implements View.OnClickListener {
    public PictureScanEditNoopClickListener(PictureScanEditActivity activity) {
    }

    @Override
        public void onClick(View v) {
        }
}
