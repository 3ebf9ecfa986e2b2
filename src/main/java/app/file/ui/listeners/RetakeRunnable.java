/*
 * Starts a retake of one file from the A4 scan edit page. It works out how many pages the retake
 * covers, bumps the page's retake counter and shares the enter time and counter through AppUtils
 * statics. It then routes to scan/main with the file, its position in the given list and the page
 * choice.
 */
package app.file.ui.listeners;

import android.text.TextUtils;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

public final class RetakeRunnable implements Runnable {
    public final A4ScanEditActivity activity;
    public final String selectPage;
    public final ArrayList files;
    public final ScanFile file;

    public RetakeRunnable(A4ScanEditActivity activity, String selectPage, ArrayList files, ScanFile file) {
        this.activity = activity;
        this.selectPage = selectPage;
        this.files = files;
        this.file = file;
    }

    @Override
    public final void run() {
        ArrayList<ScanFile> fileList = activity.getAllFiles();
        int retakeSize = 1;
        // Only select_all with a non-empty file list widens the size: select_all over 2 files
        // gives 2, while select_first_page or an empty list keeps 1.
        if (fileList != null && !fileList.isEmpty() && TextUtils.equals(selectPage, "select_all")) {
            retakeSize = fileList.size();
        }

        // retakeCount is incremented on the activity before being shared, so each retake gets a new
        // value.
        int shotType = ++activity.retakeCount;
        // shared with the scan module, which reads them back when the retake starts
        AppUtils.timestamp = activity.enterTime;
        AppUtils.counter = shotType;
        // retake_pos comes from files.indexOf(file), which is -1 when the file is not in the given
        // list; the retake size comes from the activity's getAllFiles, not from files.
        Router.with(activity).hostAndPath("scan/main").putString("type", "type_retake").putInt("retake_pos", files.indexOf(file))
                .putInt("card_type", file.cardType).putInt("retake_size", retakeSize).putString("retake_select_page", selectPage)
                .putString("retake_from", "a4_scan_edit_activity").putString("document_type", file.type)
                .putParcelable("retake", file).putParcelableArrayList("path_data_list", files)
                .putBoolean("is_single_photo_from_scan", activity.isSinglePhoto).putString("foler_fragment_folder_id", file.parentFileId).forward();
    }
}
