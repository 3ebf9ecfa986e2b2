/*
 * Click listener that takes no action on click; its one shared INSTANCE can be set wherever a
 * listener is required but nothing should happen.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    @Override
    public final void onClick(View view) {
        String tag = ScannerActivity.TAG;
    }
}
