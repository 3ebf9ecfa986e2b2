package ext.ocr.app.module.file.ui.task;

import com.dorrador.bigbang.ocr.file.ui.adapter.ColorAdjustAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.ColorAdjustHolder;

/**
 * Binds a picture of the colour adjust list once its view is laid out: the view's size becomes the
 * adapter's picture size.
 */
public final class PhotoViewPostRunnable implements Runnable {
    public final ColorAdjustAdapter adapter;
    public final ColorAdjustHolder holder;
    public final int angle;
    public final int position;

    public PhotoViewPostRunnable(ColorAdjustAdapter adapter, ColorAdjustHolder holder, int angle, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.angle = angle;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.photoWidth = holder.photoView.getWidth();
        adapter.photoHeight = holder.photoView.getHeight();
        adapter.bindPhotoView(holder, angle, position);
    }
}
