/*
 * Turns one captured camera frame into a saved scan page on a background handler thread. run()
 * copies the frame bytes, crops and rotates them through the file service, and fits the bitmap to
 * the preview's aspect ratio. It then finds document corners or falls back to the overlay points,
 * and corrects perspective. Next it fills presenter.currentFile with paths, coordinates and colour
 * filter, hands copies to the view, and writes three images with their SavingPath records. It
 * shares presenter.view, currentFile, scanFiles, cachedBitmap and the processing flag with the
 * presenter.
 */
package app.scan.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.camera.core.ImageProxy;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.doc.engine.DocScanner;
import app.folder.PathVersion;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.core.db.entity.SavingPath;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.doc.jni.DocPoint;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageProcessTask implements Runnable {

    public final ScannerPresenter presenter;
    /**
     * The task owns this proxy: the early return and the finally block both close it, which
     * releases the capture buffer.
     */
    public final ImageProxy imageProxy;
    /**
     * Passed straight to cropFromNv21; TakePictureCallback always supplies 90.
     */
    public final int rotation;
    /**
     * Zero means presenter.getStartTime() is used for the page's create and update times.
     */
    public final long timestamp;
    /**
     * Appended to the temp and OCR directories to name those files, and used to build the backup
     * names.
     */
    public final String baseName;
    public final File outputFile;

    public ImageProcessTask(ScannerPresenter presenter, ImageProxy imageProxy, int rotation, long timestamp, String baseName, File outputFile) {
        this.presenter = presenter;
        this.imageProxy = imageProxy;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.baseName = baseName;
        this.outputFile = outputFile;
    }

    @Override
    public final void run() {
        // With no view there is nothing to read settings from or show results in, so the frame is
        // dropped. The counter is not incremented on this path, which keeps it balanced with the
        // single decrement in the finally block.
        if (presenter.view == null) {
            LogUtils.logTagged(Log.ERROR, "ScannerPresenter", "mRootView is null , return");
            presenter.processing = false;
            imageProxy.close();
            return;
        }

        presenter.counter.incrementAndGet();
        try {

        // Rewinding to 0 and sizing the array by capacity copies the whole first plane, whatever
        // the buffer's position was.
        ByteBuffer buffer = imageProxy.getPlanes()[0].getBuffer();
        ((Buffer) buffer).position(0);
        byte[] bytes = new byte[buffer.capacity()];
        buffer.get(bytes);
        // The crop target size comes from the presenter, not from the frame.
        int destCropWidth = presenter.imageWidth;
        int destCropHeight = presenter.imageHeight;


        LogUtils.logWithSubTag(Log.ERROR, "ScannerPresenter", "debug 20200901 shot", "width==" + imageProxy.getWidth() + "height==" + imageProxy.getHeight());
        int width = imageProxy.getWidth();
        int height = imageProxy.getHeight();
        long startTime = System.currentTimeMillis();
        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "start time :" + startTime);
        Bitmap source = AppUtils.getFileService().cropFromNv21(bytes, bytes.length, width, height, destCropWidth, destCropHeight, rotation);

        int previewHeight = -1;
        int previewWidth = -1;
        SurfaceView surfaceView = presenter.view.getSurfaceView();
        if (surfaceView != null) {
            previewWidth = surfaceView.getWidth();
            previewHeight = surfaceView.getHeight();
        }
        int originalWidth = previewWidth;
        int originalHeight = previewHeight;
        // Sensor rotations 1 and 3 are quarter turns, so the preview width and height are swapped
        // before the aspect ratios are compared.
        if (presenter.view.getSensorRotation() == 1 || presenter.view.getSensorRotation() == 3) {
            previewWidth = originalHeight;
            previewHeight = originalWidth;
        }
        // Extend the frame to the preview aspect ratio, keeping the image centered
        Bitmap result = source;
        // A missing or not yet measured surface leaves -1 here, which skips fitting, so the source
        // is used as is.
        if (previewWidth > 0 && previewHeight > 0) {
            // previewRatio and sourceRatio are both height over width. Example: a
            // 1000x2000 preview gives 2.0, and a 3000x4000 source gives 1.33.
            float previewRatio = previewHeight * 1.0f / previewWidth;
            if (source != null && !source.isRecycled() && source.getWidth() > 0 && source.getHeight() > 0) {
                float sourceRatio = source.getHeight() * 1.0f / source.getWidth();
                // Ratios within 0.001 of each other count as equal, and the source is kept.
                if (!(Math.abs(sourceRatio - previewRatio) <= 0.001f)) {
                    Bitmap bm = source;
                    int newWidth;
                    int newHeight;
                    // The canvas keeps the source width when the preview is relatively taller, and
                    // otherwise keeps the height. In the example, newWidth is 3000 and newHeight
                    // is 6000.
                    if (previewRatio > sourceRatio) {
                        newWidth = bm.getWidth();
                        newHeight = (int) (bm.getWidth() * previewRatio);
                    } else {
                        newHeight = bm.getHeight();
                        newWidth = (int) (newHeight / previewRatio);
                    }
                    try {
                        int srcWidth = bm.getWidth();
                        int srcHeight = bm.getHeight();
                        if (srcWidth != newWidth || srcHeight != newHeight) {
                            Bitmap cropped = Bitmap.createBitmap(newWidth, newHeight, bm.getConfig());
                            Canvas canvas = new Canvas(cropped);

                            float scale;
                            float deltaX = 0;
                            float deltaY = 0;
                            // The source is scaled to cover the canvas and centered, so the side
                            // that overflows is cut off evenly. In the example, 3000*6000 >
                            // 3000*4000, so scale = 6000/4000 = 1.5. The 4500x6000 image is then
                            // shifted by deltaX = (3000 - 4500) / 2 = -750.
                            if (srcWidth * newHeight > newWidth * srcHeight) {
                                scale = (float) newHeight / srcHeight;
                                deltaX = newWidth - srcWidth * scale;
                                deltaX *= 0.5f;
                            } else {
                                scale = (float) newWidth / srcWidth;
                                deltaY = newHeight - srcHeight * scale;
                                deltaY *= 0.5f;
                            }
                            Matrix matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(Math.round(deltaX), Math.round(deltaY));

                            canvas.drawBitmap(bm, matrix, null);
                            // Once drawn, the source is recycled and only result is used. If
                            // drawing throws, result still points at the source.
                            if (!bm.isRecycled()) {
                                bm.recycle();
                            }
                            result = cropped;
                        }
                    } catch (Exception ex) {
                        // ignored
                    }
                }
            }
        }
        long resultTime = System.currentTimeMillis();
        LogUtils.logTagged(Log.DEBUG, "ScannerPresenter", "endTime time :" + resultTime + "===result :" + (resultTime - startTime));

        LogUtils.logTagged(Log.DEBUG, "ScannerPresenter", "angle = " + rotation + ", view{w = " + previewWidth + ", h = " + previewHeight + "}, origin{w = " + source.getWidth() + ", h = " + source.getHeight() + "}, result{w = " + result.getWidth() + ", h = " + result.getHeight() + "}");
        // 为显示图片
        Bitmap show = result.copy(Bitmap.Config.RGB_565, true);
        // cachedBitmap is made from an RGB_565 copy, rotated by -90 degrees per sensor quarter
        // turn, so it does not depend on result, which is recycled at the end.
        presenter.cachedBitmap = BitmapUtil.rotateBitmap(show, presenter.view.getSensorRotation() * (-90), true);
        // 清空之前的旧值
        if (presenter.scanFiles != null) {
            presenter.scanFiles.clear();
        }
        Point[] coordinates = new Point[4];
        // Each frame gets a fresh ScanFile, which is filled below and added as the single entry of
        // the just-cleared scanFiles.
        presenter.currentFile = ScanFile.createEmpty();
        if (timestamp == 0) {
            presenter.currentFile.createTime = presenter.getStartTime();
            presenter.currentFile.updateTime = presenter.getStartTime();
        } else {
            presenter.currentFile.createTime = timestamp;
            presenter.currentFile.updateTime = timestamp;
        }

        DocScanner docScanner = ServiceManager.get(DocScanner.class);
        // pendingCount chooses the frame's rotation: (45,135] gives -270, (135,225] gives -180 and
        // (225,315] keeps -90. Everything else, including values up to 45 and above 315, gives 0.
        int angle = -90;
        if (presenter.pendingCount > 45 && presenter.pendingCount <= 135) {
            angle = -270;
        } else if (presenter.pendingCount > 135 && presenter.pendingCount <= 225) {
            angle = -180;
        } else if (presenter.pendingCount <= 225 || presenter.pendingCount > 315) {
            angle = 0;
        }
        int previewRotation = presenter.view == null ? 0 : presenter.view.getSensorRotation();
        DocPoint[] rawPoints;
        DocumentPoint[] bestPoints;
        Bitmap bitmapCopy;

        // Certificate mode detects the card's corners in an upright or half-turned copy. Other
        // documents use border detection on a copy turned by angle.
        if (presenter.view != null && presenter.view.isCertificateMode()) {
            boolean shouldRot180 = false;
            boolean isIDCard = presenter.view.getCardType() == 6 || presenter.view.getCardType() == 5;
            if (previewRotation == 3 && isIDCard || previewRotation == 1 && !isIDCard) {
                shouldRot180 = true;
            }
            if (shouldRot180) {//统一旋转180度得到结果，然后点根据方向旋转
                bitmapCopy = AppUtils.rotateBitmap(180, result);
            } else {
                bitmapCopy = AppUtils.rotateBitmap(0, result);
            }
            rawPoints = docScanner.detectCorners(bitmapCopy);
            // When no corners are found, the overlay points from the view are mapped into bitmap
            // space instead.
            if (rawPoints == null) {
                bestPoints = presenter.view.getPoints();
                int bitmapWidth = bitmapCopy.getWidth();
                int bitmapHeight = bitmapCopy.getHeight();
                DocPoint[] scaledPoints = null;
                if (bestPoints != null) {
                    int surfaceWidth;
                    int surfaceHeight;
                    if (presenter.view != null && presenter.view.getSurfaceView() != null) {
                        surfaceWidth = presenter.view.getSurfaceView().getWidth();
                        surfaceHeight = presenter.view.getSurfaceView().getHeight();
                    } else {
                        surfaceWidth = -1;
                        surfaceHeight = -1;
                    }
                    // Map the preview points onto the bitmap, centering along the longer side
                    scaledPoints = new DocPoint[bestPoints.length];
                    // The bitmap and surface are compared by height-to-width ratio. The matching
                    // side sets the scale, and the other side gets a centering offset. Example: a
                    // 1000x2000 surface and a 3000x7000 bitmap give scale 3 and offsetY (7000 -
                    // 6000) / 2 = 500, so the point (100, 200) maps to (300, 1100).
                    if (bitmapHeight * 1.0f / bitmapWidth > surfaceHeight * 1.0f / surfaceWidth) {
                        float scale = bitmapWidth * 1.0f / surfaceWidth;
                        int offsetY = (int) ((bitmapHeight - surfaceHeight * scale) / 2.0f);
                        for (int i = 0; i < bestPoints.length; i++) {
                            scaledPoints[i] = new DocPoint(bestPoints[i].getX() * scale, bestPoints[i].getY() * scale + offsetY);
                        }
                    } else {
                        float scale = bitmapHeight * 1.0f / surfaceHeight;
                        int offsetX = (int) ((bitmapWidth - surfaceWidth * scale) / 2.0f);
                        for (int i = 0; i < bestPoints.length; i++) {
                            scaledPoints[i] = new DocPoint(bestPoints[i].getX() * scale + offsetX, bestPoints[i].getY() * scale);
                        }
                    }
                }
                // With no overlay points, four zero points are used, which also makes the
                // perspective step below skip correction.
                if (scaledPoints == null) {
                    scaledPoints = new DocPoint[]{new DocPoint(0f, 0f), new DocPoint(0f, 0f), new DocPoint(0f, 0f), new DocPoint(0f, 0f)};
                }
                rawPoints = scaledPoints;
            } else {
                int pointRotation;
                // Detected corners are rotated back by the sensor rotation in degrees, plus 180 if
                // the copy was half-turned. For example, sensor rotation 1 with the half turn
                // gives (90 + 180) % 360 = 270.
                if (previewRotation == 0) {
                    pointRotation = 0;
                } else if (shouldRot180) {
                    pointRotation = (previewRotation * 90 + 180) % 360;
                } else {
                    pointRotation = previewRotation * 90;
                }
                DocPoint[] rotatedPoints = presenter.rotatePoints(pointRotation, rawPoints, bitmapCopy.getWidth(), bitmapCopy.getHeight());
                bestPoints = presenter.toDocumentPoints(pointRotation, bitmapCopy.getWidth(), bitmapCopy.getHeight(), rotatedPoints);
            }
        } else {
            bitmapCopy = AppUtils.rotateBitmap(angle, result);
            rawPoints = docScanner.detectBorders(bitmapCopy);
            rawPoints = presenter.clampPoints(bitmapCopy, rawPoints);

            int pointRotation = angle;
            // With a non-zero sensor rotation the points get no rotation, except when angle is
            // -180. In that case sensor rotation 1, for example, gives (360 - 90) % 360 = 270.
            if (previewRotation != 0) {
                if (angle == -180) {
                    pointRotation = (360 - previewRotation * 90) % 360;
                } else {
                    pointRotation = 0;
                }
            }
            DocPoint[] rotatedPoints = presenter.rotatePoints(pointRotation, rawPoints, bitmapCopy.getWidth(), bitmapCopy.getHeight());
            bestPoints = presenter.toDocumentPoints(pointRotation, bitmapCopy.getWidth(), bitmapCopy.getHeight(), rotatedPoints);
        }

        // 如果角点都是0的话则不需要进行透视矫正
        Bitmap corrected = bitmapCopy;
        if (!(rawPoints[2].getY() == 0f && rawPoints[3].getY() == 0f)) {
            corrected = docScanner.correctPerspective(bitmapCopy, rawPoints, presenter.view.isCertificateMode() ? 1 : 0);
        }

        // The result of rotateForCertificate is the bitmap saved to the OCR and temp paths.
        Bitmap bitmap = presenter.rotateForCertificate(presenter.view.getCardType(), corrected);

        String fileName;
        // Both paths use a directory derived from createTime, with baseName appended.
        fileName = DensityUtils.getPathProvider().getTempPath(presenter.currentFile.createTime);
        presenter.currentFile.tempPath = fileName + baseName;

        fileName = DensityUtils.getPathProvider().getTempPhotoPath(presenter.currentFile.createTime);
        presenter.currentFile.ocrFilePath = fileName + baseName;

        // The points are truncated to integer pixel positions in bitmapCopy. They are stored as
        // JSON in both coords and cropCoords.
        for (int i = 0; i < rawPoints.length; i++) {
            coordinates[i] = new Point((int) rawPoints[i].getX(), (int) rawPoints[i].getY());
        }
        // A non-empty image path makes this page a child of that file, with tabType 2.
        if (!TextUtils.isEmpty(presenter.view.getImagePath())) {
            presenter.currentFile.parentFileId = presenter.view.getImagePath();
            presenter.currentFile.tabType = 2;
        }
        presenter.currentFile.cardType = presenter.view.getCardType();
        presenter.currentFile.type = presenter.view.getDocumentType();
        PointList pl = new PointList();
        pl.setPoints(coordinates);
        presenter.currentFile.coords = presenter.gson.toJson(pl);
        presenter.currentFile.cropCoords = presenter.currentFile.coords;
        if (outputFile.getAbsolutePath() != null) {
            presenter.currentFile.path = outputFile.getAbsolutePath();
        }
        presenter.currentFile.fileName = baseName;
        // Only doc_scan and certificate pick up a presenter colour filter; other types keep the
        // ScanFile's default colour.
        if ("doc_scan".equals(presenter.view.getDocumentType())) {
            presenter.currentFile.color = presenter.docColorFilter;
        } else if ("certificate".equals(presenter.view.getDocumentType())) {
            presenter.currentFile.color = presenter.cardColorFilter;
        }
        presenter.scanFiles.add(presenter.currentFile);

        if (corrected != null) {
            // The view gets ARGB_8888 copies, so it can keep them after this task recycles bitmap
            // and bitmapCopy below. PointCheckTask then receives bestPoints and pl on the
            // presenter handler.
            Bitmap selectedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap bitmapCopy1 = bitmapCopy.copy(Bitmap.Config.ARGB_8888, true);
            if (presenter.view != null) {
                presenter.view.showContent();
                presenter.view.onPhotosReady(presenter.scanFiles, selectedBitmap, bitmapCopy1);
                presenter.handler.post(new PointCheckTask(presenter, bestPoints, pl));
            }
        }
        LogUtils.logTagged(Log.DEBUG, "ScannerPresenter", "recoverColor :" + presenter.currentFile.color);
        // A non-zero colour is applied only to the OCR image; the temp image below is saved
        // unfiltered.
        if (presenter.currentFile.color != 0) {
            Bitmap filteredBitmap = presenter.applyFilter(bitmap, presenter.currentFile.color, docScanner);
            // For a retake outside select_all mode, the file about to be overwritten is backed up
            // first. backupFile gets baseName + ".bak", and path + ".bak" is recorded. All three
            // saves follow this backup-then-write order.
            if ("type_retake".equals(presenter.view.getSourceType()) && !TextUtils.equals(presenter.view.getSelectMode(), "select_all")) {
                AppUtils.backupFile(presenter.currentFile.ocrFilePath, baseName + ".bak");
                AppUtils.getTaskService().insertSavingPath(new SavingPath(presenter.currentFile.ocrFilePath + ".bak", "ocrFilePath", PathVersion.getInstance().version));
            }
            BitmapUtil.saveBitmap(filteredBitmap, presenter.currentFile.ocrFilePath, true);
            BitmapUtil.recycleBitmap(filteredBitmap);
        } else {
            if ("type_retake".equals(presenter.view.getSourceType()) && !TextUtils.equals(presenter.view.getSelectMode(), "select_all")) {
                AppUtils.backupFile(presenter.currentFile.ocrFilePath, baseName + ".bak");
                AppUtils.getTaskService().insertSavingPath(new SavingPath(presenter.currentFile.ocrFilePath + ".bak", "ocrFilePath", PathVersion.getInstance().version));
            }
            BitmapUtil.saveBitmap(bitmap, presenter.currentFile.ocrFilePath, true);
        }
        // Each written file is recorded as a SavingPath, tagged with its ScanFile field name and
        // the current PathVersion.
        SavingPath ocrSavingPath = new SavingPath(presenter.currentFile.ocrFilePath, "ocrFilePath", PathVersion.getInstance().version);
        AppUtils.getTaskService().insertSavingPath(ocrSavingPath);

        long bitmapTime1 = System.currentTimeMillis();
        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "save bitmap start time :" + bitmapTime1);

        if ("type_retake".equals(presenter.view.getSourceType()) && !TextUtils.equals(presenter.view.getSelectMode(), "select_all")) {
            AppUtils.backupFile(presenter.currentFile.tempPath, baseName + ".bak");
            AppUtils.getTaskService().insertSavingPath(new SavingPath(presenter.currentFile.tempPath + ".bak", "tempPath", PathVersion.getInstance().version));
        }
        BitmapUtil.saveBitmap(bitmap, presenter.currentFile.tempPath, true);
        SavingPath tempSavingPath = new SavingPath(presenter.currentFile.tempPath, "tempPath", PathVersion.getInstance().version);
        AppUtils.getTaskService().insertSavingPath(tempSavingPath);

        if ("type_retake".equals(presenter.view.getSourceType()) && !TextUtils.equals(presenter.view.getSelectMode(), "select_all")) {
            AppUtils.backupFile(outputFile.getAbsolutePath(), baseName + ".bak");
            AppUtils.getTaskService().insertSavingPath(new SavingPath(outputFile.getAbsolutePath() + ".bak", "path", PathVersion.getInstance().version));
        }
        // outputFile gets bitmapCopy as a JPEG: the rotated frame before perspective correction.
        BitmapUtil.saveBitmapAsJpg(bitmapCopy, outputFile.getAbsolutePath());
        SavingPath outputSavingPath = new SavingPath(outputFile.getAbsolutePath(), "path", PathVersion.getInstance().version);
        AppUtils.getTaskService().insertSavingPath(outputSavingPath);

        // Every bitmap made in this run is recycled here; the view works only on its own copies.
        BitmapUtil.recycleBitmap(bitmapCopy);
        BitmapUtil.recycleBitmap(corrected);
        BitmapUtil.recycleBitmap(bitmap);
        BitmapUtil.recycleBitmap(result);

        long resultTime1 = System.currentTimeMillis();
        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "save bitmap start time :" + resultTime1 + "===result :" + (resultTime1 - bitmapTime1));

        } finally {
            // Runs on every exit after the increment, including exceptions. A failed frame
            // therefore still clears processing, closes the proxy and balances the counter.
            presenter.processing = false;
            imageProxy.close();
            presenter.counter.decrementAndGet();
        }
    }
}
