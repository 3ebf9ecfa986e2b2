/*
 * For each file, decodes the straightened picture, removes shadows through the general service,
 * keeps the result in memory, writes it over the shown file, and posts the file to repairResult.
 */
package core.app.base.module.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

/** Repair (shadow removal) of the page's pictures, from the straightened picture into the shown one. */
public final class RepairTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final List<ScanFile> files;

    public RepairTask(A4AdjustViewModel viewModel, List<ScanFile> files) {
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public void run() {
        for (ScanFile file : files) {
            android.graphics.Bitmap source = BitmapUtil.decodeFile(file.tempPath);
            if (source != null) {
                android.graphics.Bitmap repaired = AppUtils.getGeneralService().removeShadow(source);
                // If shadow removal returns null, the unrepaired source is kept and saved.
                file.tempBitmap = repaired == null ? source : repaired;
                BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
            }
            // The post happens even when decoding failed, so the page is told about every file it
            // asked for.
            viewModel.repairResult.postValue(file);
        }
    }
}
