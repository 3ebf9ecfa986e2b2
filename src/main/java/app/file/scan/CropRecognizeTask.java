/*
 * Re-crops a batch of scan files, rebuilds each one's bitmap, then asks the UI to refresh. files
 * and points are parallel lists read by the same index. Each page model gets its crop points
 * before its bitmap is rebuilt. Every processed file id is added to the business object's
 * pendingPaths before a ViewRefreshTask is posted to its main handler.
 */
package app.file.scan;

import android.graphics.Point;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.scan.transform.TransformationModel;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.ArrayList;
import java.util.Objects;

public class CropRecognizeTask implements Runnable {

    public final ArrayList files;
    public final ScanFileBusiness model;
    public final ArrayList points;

    public CropRecognizeTask(ScanFileBusiness presenter, ArrayList files, ArrayList points) {
        model = presenter;
        this.files = files;
        this.points = points;
    }

    @Override
    public void run() {
        for (int i = 0; i < files.size(); i++) {
            ScanFile files = (ScanFile) this.files.get(i);
            TransformationModel pageModel = model.getPageModel(files);
            // points must hold a Point[] at every index of files; a shorter list throws
            // IndexOutOfBoundsException.
            Point[] cropPoints = (Point[]) points.get(i);
            pageModel.setCropPoints(cropPoints);
            Objects.requireNonNull(model);
            // A set repairFlag is cleared and transformation 4 is applied before the bitmap is
            // rebuilt, so within this task the step runs at most once per file.
            if (files.repairFlag != 0) {
                files.repairFlag = 0;
                pageModel.updateTransformation(4, files);
            }
            files.tempBitmap = pageModel.applyAndGetBitmap(files, false);
            model.pendingPaths.add(files.fileId);
            LogUtils.logTagged(Log.DEBUG, model.tag, "<cropScanFileAndReRecognize> update crop, index = " + i);
        }
        BitmapUtil.recordCacheTime();
        model.mainHandler.post(new ViewRefreshTask(this));
    }
}
