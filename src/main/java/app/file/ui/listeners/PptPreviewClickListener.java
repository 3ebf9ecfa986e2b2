/*
 * Provides one shared click listener for the PPT preview screen; its onClick does nothing.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

/**
 * 功    能：PPTPreviewActivity 空点击回调。
 */
public final class PptPreviewClickListener implements View.OnClickListener {
    public static final PptPreviewClickListener INSTANCE = new PptPreviewClickListener();

    @Override
    public void onClick(View view) {
    }
}
