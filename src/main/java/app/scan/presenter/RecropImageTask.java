/*
 * Re-crops one saved scan from a new set of corner points. It decodes the original image, parses
 * the points from sourcePath and corrects perspective unless the third and fourth points both have
 * y of zero. It then rotates the image for the card type, applies a filter when the color calls
 * for one, and writes both the OCR file and the temp file. Finally it stores the coordinates on
 * the ScanFile and posts a ReleaseRetryTask to the presenter's handler.
 */
package app.scan.presenter;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.bitmap.util.BitmapUtil;
import app.doc.engine.DocScanner;
import scan.view.ScannerView;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.doc.jni.DocPoint;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * 处理单张图片的任务
 */
public class RecropImageTask implements Runnable {

    public final ScannerPresenter presenter;
    public final ScanFile scanFile;
    public final String sourcePath;
    public RecropImageTask(ScannerPresenter presenter, ScanFile scanFile, String sourcePath) {
        this.presenter = presenter;
        this.scanFile = scanFile;
        this.sourcePath = sourcePath;
    }
    /**
     * 处理单张图片的核心流程，包括图像校正、旋转、色彩处理和保存文件
     */
    @Override
    public void run() {
        // 解析原图
        Bitmap originalBitmap = BitmapUtil.decodeFile(scanFile.path);
        // 解析所有坐标点
        Point[] points = presenter.parsePoints(sourcePath);
        // 转换为 DocPoint
        DocPoint[] docPoints = new DocPoint[points.length];
        // At least four points are needed, because the check below reads docPoints[2] and
        // docPoints[3]; fewer points throw an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < points.length; i++) {
            docPoints[i] = new DocPoint(points[i].x, points[i].y);
        }
        DocScanner docScanner = ServiceManager.get(DocScanner.class);
        // 纠正透视
        Bitmap correctedBitmap;
        // 后两个点纵坐标均为 0 时，不纠正透视
        if (docPoints[2].getY() == 0f && docPoints[3].getY() == 0f) {
            correctedBitmap = originalBitmap;
        } else {
            // The mode argument is 1 in certificate mode and 0 otherwise, and the cast requires
            // the presenter's view to be a ScannerView.
            correctedBitmap = docScanner.correctPerspective(originalBitmap, docPoints, (((ScannerView) presenter.view).isCertificateMode()
                    ? 1 : 0));
        }
        // 核心旋转处理
        Bitmap rotatedBitmap = presenter.rotateForCertificate(scanFile.cardType, correctedBitmap);
        // 处理色彩
        if (2 == scanFile.color) {
            // Only color value 2 goes through applyFilter. The filtered copy is saved as the OCR
            // file and recycled straight away; any other color saves the rotated bitmap unchanged.
            Bitmap resultBitmap = presenter.applyFilter(rotatedBitmap, scanFile.color, docScanner);
            BitmapUtil.saveBitmap(resultBitmap, scanFile.ocrFilePath, true);
            BitmapUtil.recycleBitmap(resultBitmap);
        } else {
            BitmapUtil.saveBitmap(rotatedBitmap, scanFile.ocrFilePath, true);
        }
        // The temp file always gets the unfiltered rotated bitmap, so it has to be written before
        // the recycling below.
        BitmapUtil.saveBitmap(rotatedBitmap, scanFile.tempPath, true);
        // 回收临时Bitmap
        BitmapUtil.recycleBitmap(originalBitmap);
        BitmapUtil.recycleBitmap(correctedBitmap);
        BitmapUtil.recycleBitmap(rotatedBitmap);
        // 存储裁剪分区坐标信息
        scanFile.cropCoords = sourcePath;
        // cropCoords is set only after both files are written, and posting the release task comes
        // last.
        presenter.handler.post(new ReleaseRetryTask(this));
    }
}
