/*
 * Click listener whose onClick only copies ScannerActivity.TAG into a local, so a click changes
 * nothing; the single INSTANCE can be shared by many views.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 空操作点击监听器
 */
public final class NoopClickListener implements View.OnClickListener {
    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(View view) {
        String str = ScannerActivity.TAG;
    }
}
