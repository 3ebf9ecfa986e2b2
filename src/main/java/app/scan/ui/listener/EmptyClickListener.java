/*
 * Shared click listener whose clicks have no effect. Setting it on a view makes the view take taps
 * without any action following.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
        String tag = ScannerActivity.TAG;
    }
}
