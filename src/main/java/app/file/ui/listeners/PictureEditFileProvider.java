/*
 * Gives the watermark controller the files to act on: every file when apply-to-all is on,
 * otherwise only the current file.
 */
package app.file.ui.listeners;

import app.edit.recognize.WatermarkController;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureEditFileProvider implements WatermarkController.WatermarkCallback {


    public final PictureEditActivity activity;

    public PictureEditFileProvider(PictureEditActivity activity) {
        this.activity = activity;
    }


    @Override
    public List<ScanFile> getSelectedFiles() {

        // Every call bumps the activity's request counter before the list is built.
        activity.fileRequestCount++;
        // A fresh list is returned each time; with apply-to-all off and no current file it comes
        // back empty.
        List<ScanFile> scanFiles = new ArrayList<ScanFile>();
        if (activity.isApplyToAll()) {
            scanFiles.addAll(activity.getAllFiles());
        } else {
            final ScanFile file = activity.getCurrentFile();
            if (file != null) {
                scanFiles.add(file);
            }
        }
        return scanFiles;
    }
}
