/*
 * Inserts a list of scan files through the image service in a single call, converting the list to
 * a ScanFile array sized to match it.
 */
package app.file.scan;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import app.util.AppUtils;

import java.util.ArrayList;

public class ScanFileInsertTask implements Runnable {
    public final ArrayList files;

    public ScanFileInsertTask(ScanFileBusiness model, ArrayList files) {
        this.files = files;
    }

    @Override
    public void run() {
        AppUtils.getImageService().insertScanFiles((ScanFile[]) files.toArray(new ScanFile[files.size()]));
    }
}
