/*
 * Replaces the business object's scanFiles list with clones of the given files rather than the
 * same objects.
 */
package app.file.scan;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public class ScanFileCopyTask implements Runnable {
    public final ArrayList files;
    public final ScanFileBusiness model;

    public ScanFileCopyTask(ScanFileBusiness model, final ArrayList files) {
        this.model = model;
        this.files = files;
    }

    @Override
    public void run() {
        model.scanFiles.clear();
        for (ScanFile file : (ArrayList<ScanFile>) files) {
            try {
                model.scanFiles.add(file.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
