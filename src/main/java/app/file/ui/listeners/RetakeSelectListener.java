/*
 * Handles the choice made in the retake page dialog of the A4 scan edit page: each of the three
 * known choices runs the matching page action and reports its own tracking event.
 */
package app.file.ui.listeners;

import android.text.TextUtils;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.dialog.RetakeSelectPageDialog;

public final class RetakeSelectListener implements RetakeSelectPageDialog.RetakeSelectListener {
    public final A4ScanEditActivity activity;

    public RetakeSelectListener(A4ScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectPage(String type) {
        // Any other type string matches no branch, so nothing runs and nothing is reported.
        if (TextUtils.equals(type, "select_all")) {
            // The type string is passed on unchanged: select_all goes to processPageAction as
            // select_all and reports all_pic.
            activity.processPageAction("select_all");
            VCodeTracker.INSTANCE.reportClick("all_pic", "", false);
        } else if (TextUtils.equals(type, "select_first_page")) {
            activity.processPageAction("select_first_page");
            VCodeTracker.INSTANCE.reportClick("first_pic", "", false);
        } else if (TextUtils.equals(type, "select_second_page")) {
            activity.processPageAction("select_second_page");
            VCodeTracker.INSTANCE.reportClick("second_pic", "", false);
        }
    }
}
