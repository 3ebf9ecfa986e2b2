/*
 * Frees the in-memory page images: every TransformationModel in presenter.pageModels is reset,
 * then each file's tempBitmap is recycled and set to null. Setting the field to null is what lets
 * ScanFileLoadTask, which renders only files whose tempBitmap is null, build them again later.
 */
package app.file.scan;

import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.scan.transform.TransformationModel;

import java.util.ArrayList;

public final class ScanFileRecycleTask implements Runnable {
    public final ScanFileBusiness presenter;
    public final ArrayList scanFiles;

    public ScanFileRecycleTask(ScanFileBusiness presenter, ArrayList scanFiles) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
    }

    @Override
    public final void run() {
        ScanFileBusiness presenter = this.presenter;
        ArrayList scanFiles = this.scanFiles;
        for (TransformationModel model : presenter.pageModels.values()) {
            model.reset();
        }
        // A null list still resets the models; only the bitmap step is skipped.
        if (scanFiles != null) {
            for (ScanFile file : (ArrayList<ScanFile>) scanFiles) {
                BitmapUtil.recycleBitmap(file.tempBitmap);
                file.tempBitmap = null;
            }
        }
    }
}
