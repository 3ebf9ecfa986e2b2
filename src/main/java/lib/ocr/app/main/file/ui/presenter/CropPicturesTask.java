/*
 * Crops a list of pages one after another on whichever thread runs this task. For each page it
 * decodes the original picture and, when the stored four crop corners differ from the default set,
 * corrects the perspective to them. It writes the outcome to the page's shown-picture path,
 * building that path from the original when it is empty. When every page is done it posts to the
 * main thread, where the presenter's view, if still attached, hides loading and receives the same
 * list.
 */
package lib.ocr.app.main.file.ui.presenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.doc.engine.DocScanner;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.doc.jni.DocPoint;
import com.google.gson.Gson;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Crops each page's original picture (path) to its crop corners (cropCoords), straightened,
 * into its shown picture (tempPath), as the single-page crop does; then the
 * document edit page goes on with the cropped pages.
 */
public class CropPicturesTask implements Runnable {
    public final DocumentEditPresenter presenter;
    public final ArrayList<ScanFile> scanFiles;
    public final String documentType;

    public CropPicturesTask(DocumentEditPresenter presenter, ArrayList<ScanFile> scanFiles, String documentType) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.documentType = documentType;
    }

    public static void cropPicture(ScanFile scanFile) {
        Bitmap source = BitmapUtil.decodeFile(scanFile.path);
        if (source == null) {
            // A picture that cannot be decoded is logged and skipped with its tempPath unchanged,
            // and run goes on to the next page.
            LogUtils.log(6, "cropPictures: cannot decode " + scanFile.path);
            return;
        }
        Bitmap result = source;
        // Empty cropCoords gives no crop info, so points stays null and the whole picture is saved
        // as it is.
        CropInfo cropInfo = TextUtils.isEmpty(scanFile.cropCoords) ? null
                : new Gson().fromJson(scanFile.cropCoords, CropInfo.class);
        Point[] points = cropInfo == null ? null : cropInfo.points;
        DocScanner docScanner = ServiceManager.get(DocScanner.class);
        // Correction runs only with exactly four corners, an available scanner service and corners
        // other than the default ones; otherwise result stays the source.
        if (points != null && points.length == 4 && docScanner != null
                && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, points)) {
            DocPoint[] corners = new DocPoint[4];
            for (int i = 0; i < 4; i++) {
                corners[i] = new DocPoint(points[i].x, points[i].y);
            }
            Bitmap corrected = docScanner.correctPerspective(source, corners, 0);
            // A null from correctPerspective keeps the uncorrected source as the result.
            if (corrected != null) {
                result = corrected;
            }
        }
        if (TextUtils.isEmpty(scanFile.tempPath)) {
            scanFile.tempPath = croppedPath(scanFile.path);
        }
        BitmapUtil.saveBitmap(result, scanFile.tempPath, true);
        // The source is recycled here only when a corrected copy replaced it; when result is the
        // source, the recycle below frees it once.
        if (result != source) {
            BitmapUtil.recycleBitmap(source);
        }
        BitmapUtil.recycleBitmap(result);
    }

    /**
     * Inserts "_crop" before the extension only when the last dot comes after the last slash:
     * "/a/b.jpg" becomes "/a/b_crop.jpg", while "/a.d/b" becomes "/a.d/b_crop".
     */
    public static String croppedPath(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(0, dot) + "_crop" + path.substring(dot) : path + "_crop";
    }

    @Override
    public void run() {
        for (ScanFile scanFile : scanFiles) {
            cropPicture(scanFile);
        }
        // The view is checked on the main thread because release sets it to null, so a page
        // released during the crop gets no callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (presenter.view != null) {
                presenter.view.hideLoading();
                presenter.view.finishCrop(scanFiles);
            }
        });
    }
}
