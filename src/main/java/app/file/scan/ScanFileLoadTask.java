/*
 * Fills in tempBitmap for each scan file that lacks one. A TransformationModel is created for the
 * file, stored in presenter.pageModels under its fileId and used to render the bitmap. Files that
 * already hold a bitmap are skipped, so running the task after ScanFileRecycleTask rebuilds only
 * what was freed.
 */
package app.file.scan;

import app.scan.transform.TransformationModel;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public final class ScanFileLoadTask implements Runnable {
    public final ScanFileBusiness presenter;
    public final ArrayList scanFiles;

    public ScanFileLoadTask(ScanFileBusiness presenter, ArrayList scanFiles) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
    }

    @Override
    public final void run() {
        ScanFileBusiness presenter = this.presenter;
        ArrayList scanFiles = this.scanFiles;
        for (int i = 0; i < scanFiles.size(); i++) {
            if (((ScanFile) scanFiles.get(i)).tempBitmap == null) {
                ScanFile file = (ScanFile) scanFiles.get(i);
                TransformationModel model = TransformationModel.create(file);
                presenter.pageModels.put(file.fileId, model);
                file.tempBitmap = model.applyAndGetBitmap(file, true);
            }
        }
    }
}
