/*
 * Runnable that opens the PDF at a stored path, handing the file, the scan complete activity as
 * context and the "application/pdf" MIME type to DensityUtils.openFile when run.
 */
package app.file.ui.listeners;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

import java.io.File;

public final class PdfOpenTask implements Runnable {

    public final ScanCompleteActivity activity;
    public final String pdfPath;

    public PdfOpenTask(ScanCompleteActivity activity, String pdfPath) {
        this.activity = activity;
        this.pdfPath = pdfPath;
    }

    @Override
    public final void run() {
        DensityUtils.openFile(new File(pdfPath), activity, "application/pdf");
    }
}
