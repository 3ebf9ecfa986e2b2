/*
 * Stamps tag as the watermark on every page, redraws each page's display and marks every page for
 * recognition. It posts the list when at least one page was redrawn.
 */
package app.file.task;

import app.scan.transform.TransformationModel;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.List;

public final class PictureTagApplyTask implements Runnable {
    public final PictureEditModel model;
    public final List<ScanFile> files;
    public final String tag;

    public PictureTagApplyTask(PictureEditModel model, List<ScanFile> files, String tag) {
        this.model = model;
        this.files = files;
        this.tag = tag;
    }

    @Override
    public final void run() {
        boolean succeed = false;
        for (ScanFile rf : files) {
            rf.watermark = tag;
            if (AppUtils.isCertificateFile(rf)) {
                // Certificate pages only count as redrawn when drawThumbnail returns true; for
                // example, two certificate pages that both fail leave succeed false and nothing is
                // posted.
                if (model.fileOperator.drawThumbnail(rf)) {
                    succeed = true;
                }
            } else {
                // Other pages always set succeed after rebuilding their display bytes.
                TransformationModel fileState = model.getFileState(rf);
                fileState.updateTransformation(5, rf);
                model.resetInvalidTransform(rf, fileState);
                rf.setTempBitmapBytes(fileState.applyForDisplayBytes(rf, false));
                succeed = true;
            }
            model.recognitionSet.add(rf.fileId);
        }
        if (succeed) {
            model.pagesLiveData.postValue(files);
        }
    }
}
