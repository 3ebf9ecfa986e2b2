package ext.ocr.app.base.file.ui.adapter;

import com.dorrador.bigbang.ocr.file.ui.adapter.A4PictureDetailAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.PictureDetailHolder;

/**
 * Sizes and fills a page of the detail pager once its view is laid out.
 */
public final class LayoutRunnable implements Runnable {
    public final A4PictureDetailAdapter adapter;
    public final PictureDetailHolder holder;
    public final int angle;
    public final int position;

    public LayoutRunnable(A4PictureDetailAdapter adapter, PictureDetailHolder holder, int angle, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.angle = angle;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.configureView(holder, angle, position);
    }
}
