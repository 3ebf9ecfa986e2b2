package app.ocr.core.base.file.ui.adapter;

import com.dorrador.bigbang.ocr.file.ui.adapter.PictureDetailAdapter;
import com.dorrador.bigbang.ocr.file.ui.holder.PictureDetailHolder;

/**
 * Once the first page of the pager is laid out, its size becomes the pages' picture size, and the
 * page is filled.
 */
public final class PhotoLayoutTask implements Runnable {
    public final PictureDetailAdapter adapter;
    public final PictureDetailHolder holder;
    public final int angle;
    public final int position;

    public PhotoLayoutTask(PictureDetailAdapter adapter, PictureDetailHolder holder, int angle, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.angle = angle;
        this.position = position;
    }

    @Override
    public void run() {
        if (adapter.photoWidth == 0) {
            adapter.photoWidth = holder.itemView.getWidth();
            adapter.photoHeight = holder.itemView.getHeight();
        }
        adapter.setBitmapToPhoneView(holder, angle, position);
    }
}
