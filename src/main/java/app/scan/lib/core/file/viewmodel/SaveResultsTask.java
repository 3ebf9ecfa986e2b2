/*
 * Background task that writes the given files to the image service in one updateScanFiles call,
 * passed as an array; an empty list gives an empty array.
 */
package app.scan.lib.core.file.viewmodel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

import app.util.AppUtils;

/** Stores the pictures as they now are. */
public final class SaveResultsTask implements Runnable {
    public final List<ScanFile> files;

    public SaveResultsTask(List<ScanFile> files) {
        this.files = files;
    }

    @Override
    public void run() {
        AppUtils.getImageService().updateScanFiles(files.toArray(new ScanFile[0]));
    }
}
