/*
 * Launches the "scan/main" route in retake mode for one scan file of the picture scan edit screen.
 * It counts the retake on the activity and copies the source tag and new count into static fields
 * of AppUtils. Then it forwards the file, its position in the path list, its card and document
 * types and its parent folder id.
 */
package app.file.ui.listeners;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

public final class PictureRetakeTask implements Runnable {

    public final PictureScanEditClickListener presenter;
    public final ArrayList pathList;
    public final ScanFile scanFile;

    public PictureRetakeTask(PictureScanEditClickListener presenter, ArrayList pathList, ScanFile scanFile) {
        this.presenter = presenter;
        this.pathList = pathList;
        this.scanFile = scanFile;
    }

    @Override
    public final void run() {
        ArrayList list = presenter.activity.getCurrentFiles();
        // A null or empty current list counts as size 1; a list of 3 files gives 3.
        int retakeSize = list != null && !list.isEmpty() ? list.size() : 1;
        PictureScanEditActivity activity = presenter.activity;
        // The count is incremented before it is stored and forwarded, so 0 becomes 1 on the first
        // retake.
        int retakeCount = ++activity.retakeCount;
        AppUtils.lastRetakeSource = activity.sourceTag;
        AppUtils.lastRetakeCount = retakeCount;
        Router.with(activity).hostAndPath("scan/main").putString("type", "type_retake").putInt("retake_pos", pathList.indexOf(scanFile))
                .putInt("card_type", scanFile.cardType).putInt("retake_size", retakeSize).putString("retake_from", presenter.activity.getPageTag())
                .putString("document_type", scanFile.type).putParcelable("retake", scanFile)
                .putParcelableArrayList("path_data_list", pathList).putBoolean("is_single_photo_from_scan", presenter.activity.isSinglePhoto)
                .putString("foler_fragment_folder_id", scanFile.parentFileId).forward();
    }
}
