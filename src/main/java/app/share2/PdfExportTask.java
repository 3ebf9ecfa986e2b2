/*
 * Builds an A4 PDF from a list of ScanFile pages, one image per page, each scaled to fit an inner
 * area and centred vertically. The owning PdfCreator holds the canceled flag and startTime. The
 * callback gets onFinish once the document opens, onProgress as pages go in, onStart on each error
 * and onSuccess with the path at the end. A page with no image path marks the run failed but the
 * loop goes on, while an image that fails to decode ends the run.
 */
package app.share2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.alvalio.FfpmEventFactory;
import app.util.AppUtils;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.core.ModuleApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Renders scan files into a PDF document one page at a time, reporting progress
 * through the caller-supplied callback.
 */
public final class PdfExportTask implements Runnable {
    public final PdfCreator owner;
    public final String pdfName;
    public final PdfCreator.PdfCallback listener;
    public final List scanFiles;
    public final String logId;
    /**
     * Selects the JPEG quality for each page: 70 when true, 90 otherwise.
     */
    public final boolean compress;

    public PdfExportTask(PdfCreator owner, String pdfName, PdfCreator.PdfCallback listener,
            List scanFiles, String logId, boolean compress) {
        this.owner = owner;
        this.pdfName = pdfName;
        this.listener = listener;
        this.scanFiles = scanFiles;
        this.logId = logId;
        this.compress = compress;
    }

    /**
     * The cancel flag is checked before the writer is created, before each page, after sizing a
     * page and again just before adding it. On a cancel, the document is closed if a page was
     * already started; otherwise only the file stream is closed.
     */
    @Override
    public void run() {
        PdfCreator creator = owner;
        String name = pdfName;
        PdfCreator.PdfCallback callback = listener;
        List files = scanFiles;
        String id = logId;
        boolean doCompress = compress;
        // Written before any work, so the logged timing covers file setup too.
        creator.startTime = System.currentTimeMillis();

        Rectangle pageSize = PageSize.A4;
        final float pdfWidth = pageSize.getWidth();
        final float pdfHeight = pageSize.getHeight();
        Document pdfDoc = new Document(pageSize);
        // Zero margins for the opening page; each image page sets its own margins before newPage.
        pdfDoc.setMargins(0, 0, 0, 0);

        LogUtils.logTagged(Log.DEBUG, "PdfUtil", "getPdfFilePath() :name = " + name);
        String pdfDir = DensityUtils.getPathProvider().getPdfDir();
        AppUtils.ensureDirectoryPath(pdfDir);
        // Each colon becomes a hyphen, so "Scan 10:30" gives "Scan 10-30"; a null or empty name is
        // passed on as is.
        String fileName = !TextUtils.isEmpty(name) && name.contains(":") ? name.replaceAll(":", "-") : name;
        String pdfFilePath = AppUtils.makeFilePath(pdfDir, fileName, "pdf").getPath();
        LogUtils.logTagged(Log.DEBUG, "PdfUtil", "createPdfByItext() :pdfFilePath = " + pdfFilePath);
        PdfWriter pdfWriter = null;
        FileOutputStream pdfOut = null;
        boolean failed = false;
        try {
            // A cancel before the file is created returns without any callback.
            if (creator.canceled) {
                LogUtils.logTagged(Log.ERROR, "PdfUtil", " createPdf canceled !");
                return;
            }
            pdfOut = new FileOutputStream(new File(pdfFilePath));
            // getInstance ties the writer to the document, and open must follow it before any page
            // can be added.
            pdfWriter = PdfWriter.getInstance(pdfDoc, pdfOut);
            pdfDoc.open();
            callback.onFinish();
            // Execution goes on to the page loop unless the output file could not be created.
            callback.onProgress(0, files.size());
        } catch (DocumentException e) {
            e.printStackTrace();
            // A DocumentException is reported as an event carrying the log id, and onStart is sent
            // to the callback.
            ffpm.model.EventPayload payload = FfpmEventFactory.buildEvent(3, 1, "10112_6", "10112_6_3");
            payload.addParam(1, id);
            payload.report();
            callback.onStart();
        } catch (FileNotFoundException e) {
            // The output file could not be opened, so nothing is written and the run ends after
            // onStart.
            e.printStackTrace();
            callback.onStart();
            return;
        }

        for (int i = 0, scanFilesSize = files.size(); i < scanFilesSize; i++) {
            // Checked at the top of each page, so a cancel stops before the next decode.
            if (creator.canceled) {
                closeDocument(pdfDoc, pdfWriter, pdfOut);
                return;
            }
            ScanFile scanFile = (ScanFile) files.get(i);
            // The A4 image path is preferred; ocrFilePath is the fallback when it is null or
            // empty.
            String picPath = TextUtils.isEmpty(scanFile.a4ImgPath) ? scanFile.ocrFilePath : scanFile.a4ImgPath;
            Bitmap bitmapPdf = null;
            if (!TextUtils.isEmpty(picPath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four and drops alpha, which a JPEG
                // page does not need.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmapPdf = BitmapUtil.decodeFileWithOptions(picPath, options);

                // A non-empty path that decodes to null ends the whole export after onStart,
                // unlike an empty path, which only marks the run failed.
                if (bitmapPdf == null && null != callback) {
                    callback.onStart();
                    closeDocument(pdfDoc, pdfWriter, pdfOut);
                    return;
                }
            } else {
                ffpm.model.EventPayload payload = FfpmEventFactory.buildEvent(3, 1, "10112_6", "10112_6_2");
                payload.addParam(1, id);
                payload.addParam(2, "ocrFilePath is null");
                payload.report();
                callback.onStart();
                LogUtils.logTagged(Log.ERROR, "PdfUtil", "error: createPdf() fail !");
                // failed keeps onSuccess from firing later, while the remaining pages are still
                // written.
                failed = true;
            }

            if (null != bitmapPdf) {
                try {
                    int width = bitmapPdf.getWidth();
                    int height = bitmapPdf.getHeight();

                    // The fit area is the page minus 16dp in pixels. If dp2px(16) gave 32, an A4
                    // page of 595 by 842 points leaves 563 by 810.
                    float screenWidth = pdfWidth - DensityUtils.dp2px(16);
                    float screenHeight = pdfHeight - DensityUtils.dp2px(16);
                    // The smaller ratio keeps the whole image inside the area. A 1190 by 1684
                    // bitmap gives min(0.473, 0.481) = 0.473, so it is drawn at about 563 by 797.
                    float ratio = Math.min(screenWidth / width, screenHeight / height);

                    // vertical margin that centres the scaled image on the page
                    float virtualMargin = (screenHeight - height * ratio) / 2;
                    // 8dp is added on each side, half of the 16dp taken from the fit height. With
                    // the numbers above, virtualMargin is about 6.65 and each margin is about
                    // 22.65.
                    float topMargin = virtualMargin + DensityUtils.dp2px(8);
                    float bottommargin = virtualMargin + DensityUtils.dp2px(8);
                    float realWidth = width * ratio;
                    float realHeight = height * ratio;
                    int rate = doCompress ? 70 : 90;

                    if (creator.canceled) {
                        closeDocument(pdfDoc, pdfWriter, pdfOut);
                        return;
                    }

                    Bitmap bmpLayer = null;
                    float pictureCompressScale = 1.0f;
                    width = (int) (width * pictureCompressScale);
                    height = (int) (height * pictureCompressScale);
                    // With the scale fixed at 1.0, the copy keeps the decoded width and height.
                    bmpLayer = Bitmap.createScaledBitmap(bitmapPdf, width, height, true);

                    byte[] bytes = null;
                    try {
                        // The bitmap is re-encoded as JPEG at the chosen quality, so the PDF
                        // embeds compressed bytes rather than raw pixels.
                        bytes = BitmapUtil.compressJpeg((null != bmpLayer) ? bmpLayer : bitmapPdf, rate);
                        Image image = Image.getInstance(bytes);

                        LogUtils.logTagged(Log.DEBUG, "PdfUtil",
                                String.format("index: %d, scale: %f "
                                        + "  page:(%f,%f)"
                                        + "  origen:(%d,%d)"
                                        + "  compress: (%d,%f)"
                                        + "  bytesSize:%d ",
                                        i, ratio,
                                        screenWidth, screenHeight,
                                        width, height,
                                        rate, pictureCompressScale,
                                        bytes.length / 1024));
                        image.setAlignment(5); //图片居中对齐
                        image.scaleAbsolute(realWidth, realHeight);//绝对尺寸
                        Rectangle regualr = new Rectangle(PageSize.A4);
                        if (creator.canceled) {
                            closeDocument(pdfDoc, pdfWriter, pdfOut);
                            return;
                        }
                        // Size and margins apply to the page that newPage opens, so they must be
                        // set before it.
                        pdfDoc.setPageSize(regualr);
                        pdfDoc.setMargins(0, 0, topMargin, bottommargin);
                        pdfDoc.newPage();
                        pdfDoc.add(image);
                        if (null != bmpLayer) {
                            // The layer can be recycled here because the page now holds the JPEG
                            // bytes, not the bitmap.
                            bmpLayer.recycle();
                        }
                    } catch (BadElementException | IOException e) {
                        LogUtils.log(Log.ERROR, "error: " + e.toString());
                        callback.onStart();
                        failed = true;
                    }
                } catch (DocumentException e) {
                    LogUtils.log(Log.ERROR, "error: " + e.getMessage());
                    callback.onStart();
                    failed = true;
                }
                // The decoded bitmap is freed after every page, whether or not it was added.
                bitmapPdf.recycle();
            } else if (!TextUtils.isEmpty(picPath)) {
                ffpm.model.EventPayload payload = FfpmEventFactory.buildEvent(3, 1, "10112_6", "10112_6_2");
                payload.addParam(1, id);
                payload.addParam(2, "bitmapPdf is null");
                payload.report();
                callback.onStart();
                LogUtils.log(Log.ERROR, "error: createPdf() fail !");
            }

            // Progress uses the zero-based index, so for three files the calls are 0, 0, 1, 2 and
            // then 3 of 3 after the loop.
            callback.onProgress(i, files.size());
        }

        pdfDoc.close();
        if (null != pdfWriter) {
            pdfWriter.close();
        }
        callback.onProgress(files.size(), files.size());
        // Success, timing and the media scan happen only when no cancel or page failure was seen
        // by the end.
        if (!creator.canceled && !failed) {
            callback.onSuccess(pdfFilePath);
            LogUtils.logTagged(Log.DEBUG, "PdfUtil", "create Pdf success !");
            // The elapsed time is measured from startTime.
            long endTime = System.currentTimeMillis();
            LogUtils.logTagged(Log.DEBUG, "PdfUtil", " Pdf test end time : " + endTime);
            LogUtils.logTagged(Log.DEBUG, "PdfUtil", " Pdf test consume time : " + (endTime - creator.startTime));

            if (TextUtils.isEmpty(pdfFilePath)) {
                LogUtils.logTagged(Log.ERROR, "PdfUtil", "notificationSystemMedia()  pdfFilePath is null !");
                return;
            }
            // The scan broadcast lets media apps see the new PDF without waiting for a rescan.
            Uri uri = Uri.fromFile(new File(pdfFilePath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            ModuleApplication.getApplication().sendBroadcast(intent);
        }
    }

    /** The document is closed only if a page was started; otherwise only the file stream is. */
    private static void closeDocument(Document pdfDoc, PdfWriter pdfWriter, FileOutputStream pdfOut) {
        if (pdfDoc.getPageNumber() > 0) {
            pdfDoc.close();
            if (pdfWriter != null) {
                pdfWriter.close();
            }
        } else {
            closeStream(pdfOut);
        }
    }

    /**
     * Closes the stream if one exists; a close error is only printed, so callers never see it.
     */
    private static void closeStream(FileOutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
