package app.scan.lib.core.file.viewmodel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4DetailViewModel;

import java.util.List;

import app.bitmap.util.BitmapUtil;

/** Reads the shown pictures of all pages not read yet; then the pager is rebuilt and editing allowed. */
public final class LoadFilesTask implements Runnable {
    public final A4DetailViewModel viewModel;
    public final List<ScanFile> files;

    public LoadFilesTask(A4DetailViewModel viewModel, List<ScanFile> files) {
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public void run() {
        for (ScanFile file : files) {
            if (file.tempBitmap == null) {
                file.tempBitmap = BitmapUtil.decodeFile(file.ocrFilePath);
                file.tempAngle = file.angle;
            }
        }
        viewModel.fileUpdated.postValue(files);
        viewModel.editEnable.postValue(true);
    }
}
