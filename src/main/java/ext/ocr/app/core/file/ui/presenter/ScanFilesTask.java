package ext.ocr.app.core.file.ui.presenter;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Reads the recognition result pages' shown pictures into their bitmaps (released when the page
 * closes).
 */
public final class ScanFilesTask implements Runnable {
    public final List<ScanFile> scanFiles;

    public ScanFilesTask(List<ScanFile> scanFiles) {
        this.scanFiles = scanFiles;
    }

    @Override
    public void run() {
        for (ScanFile scanFile : scanFiles) {
            scanFile.tempBitmap = BitmapUtil.decodeFile(scanFile.path);
        }
    }
}
