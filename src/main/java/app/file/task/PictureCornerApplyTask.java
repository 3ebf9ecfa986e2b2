/*
 * For each page, sets new crop points, clears the signatures of pages whose ids are in ids,
 * rebuilds the display bytes through PictureEditModel and queues the page for recognition. It
 * finally posts the whole list.
 */
package app.file.task;

import android.graphics.Point;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PictureCornerApplyTask implements Runnable {
    public final PictureEditModel model;
    public final List<ScanFile> files;
    public final ArrayList<Point[]> points;
    public final HashSet<String> ids;

    public PictureCornerApplyTask(
            PictureEditModel model,
            List<ScanFile> files,
            ArrayList<Point[]> points,
            HashSet<String> ids
    ) {
        this.model = model;
        this.files = files;
        this.points = points;
        this.ids = ids;
    }

    @Override
    public final void run() {
        for (int i = 0; i < files.size(); i++) {
            ScanFile mf = files.get(i);
            TransformationModel fileState = model.getFileState(mf);
            // points is read by the same index as files, so it needs at least files.size()
            // entries.
            fileState.setCropPoints(points.get(i));
            if (ids.contains(mf.fileId)) {
                // Removing the id means each listed page has its signatures cleared once; the
                // caller's set is changed.
                ids.remove(mf.fileId);
                mf.signatures = "";
                fileState.setSignatures(null);
            }
            model.resetInvalidTransform(mf, fileState);
            mf.setTempBitmapBytes(fileState.applyForDisplayBytes(mf, false));
            model.recognitionSet.add(mf.fileId);
        }
        model.pagesLiveData.postValue(files);
    }
}
