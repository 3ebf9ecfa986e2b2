package ext.ocr.app.module.file.ui.task;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.adapter.DocEditAdapter;

/**
 * Binds a page of the document edit pager once its crop view is laid out: the view's size becomes
 * the adapter's page size.
 */
public final class BindCropRunnable implements Runnable {
    public final DocEditAdapter adapter;
    public final CropImageView cropImageView;
    public final ScanFile scanFile;
    public final int position;

    public BindCropRunnable(DocEditAdapter adapter, CropImageView cropImageView, ScanFile scanFile, int position) {
        this.adapter = adapter;
        this.cropImageView = cropImageView;
        this.scanFile = scanFile;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.viewWidth = cropImageView.getWidth();
        adapter.viewHeight = cropImageView.getHeight();
        adapter.bindCropView(cropImageView, scanFile, position);
    }
}
