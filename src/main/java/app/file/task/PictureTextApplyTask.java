/*
 * Applies signature lists from map, keyed by file id, to the matching pages. Each match stores the
 * list as JSON on the page and as objects on its transformation state, then gets fresh display
 * bytes and a recognition mark.
 */
package app.file.task;

import app.scan.transform.TransformationModel;
import app.share2.SignatureUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PictureTextApplyTask implements Runnable {
    public final PictureEditModel model;
    public final List<ScanFile> files;
    public final Map map;

    public PictureTextApplyTask(PictureEditModel model, List<ScanFile> files, Map map) {
        this.model = model;
        this.files = files;
        this.map = map;
    }

    @Override
    public final void run() {
        ArrayList<ScanFile> resultFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            ScanFile mf = files.get(i);
            // Pages absent from map are left as they are and are not posted; with no matches an
            // empty list is still posted.
            if (!map.containsKey(mf.fileId)) {
                continue;
            }
            resultFiles.add(mf);
            List list = (List) map.get(mf.fileId);
            mf.signatures = SignatureUtils.toJson(list);
            TransformationModel fileState = model.getFileState(mf);
            fileState.setSignatures(list);
            model.resetInvalidTransform(mf, fileState);
            mf.setTempBitmapBytes(fileState.applyForDisplayBytes(mf, false));
            model.recognitionSet.add(mf.fileId);
        }
        model.pagesLiveData.postValue(resultFiles);
    }
}
