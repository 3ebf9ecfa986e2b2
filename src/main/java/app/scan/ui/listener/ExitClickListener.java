/*
 * Click handler that reports an exit with code "3" to the activity and then finishes it, so the
 * report happens before the screen closes.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final ScannerActivity activity;
    public ExitClickListener(ScannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.reportExit("3");
        activity.finish();
    }
}
