/*
 * Keeps a page position fixed at creation and reads the adapter's action listener only when
 * tapped, so a listener set or cleared later still counts; with none set the tap does nothing.
 */
package ext.ocr.app.base.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter;

/** A tap on a page's watermark: handed to the adapter's action listener. */
public class WatermarkClickListener implements View.OnClickListener {
    public final A4PagerAdapter adapter;
    public final int position;

    public WatermarkClickListener(A4PagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onWatermarkClick(position);
        }
    }
}
