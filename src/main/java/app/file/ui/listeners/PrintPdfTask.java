/*
 * Sends one file to be printed as a PDF through DensityUtils.printFile, using the scan file list
 * activity as context. The print observer posts it to the UI thread, and it prints the path given
 * at construction.
 */
package app.file.ui.listeners;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

import java.io.File;
import java.util.Objects;

public final class PrintPdfTask implements Runnable {
    public final ScanFileListActivity activity;
    public final String path;

    @Override
    public final void run() {
        ScanFileListActivity activity = this.activity;
        String path = this.path;
        Objects.requireNonNull(activity);
        DensityUtils.printFile(new File(path), activity, "application/pdf");
    }

    public PrintPdfTask(ScanFileListActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }
}
