/*
 * Provides one shared click listener for the scan complete screen; its onClick does nothing.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

/**
 * 功    能：ScanCompleteActivity 空点击回调。
 */
public final class ScanCompleteClickListener implements View.OnClickListener {
    public static final ScanCompleteClickListener INSTANCE = new ScanCompleteClickListener();

    @Override
    public void onClick(View view) {
    }
}
