/*
 * Opens the "scan/main" route in append mode for a document scan, passing along the held path
 * list, the activity's photo limit and the folder id from the activity's intent.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

public final class DocScanRouteRunnable implements Runnable {

    public final ArrayList pathList;
    public final DocScanEditActivity activity;

    @Override
    public final void run() {
        // The folder id is read from the intent when the runnable runs, not when it is built, and
        // a missing extra is forwarded as null.
        Router.with().hostAndPath("scan/main").putString("type", "type_append").putString("document_type", "doc_scan").putString("retake_from", "doc_scan_edit_activity").putParcelableArrayList("path_data_list", this.pathList).putInt("number_of_photos_allowed", activity.maxPhotos).putString("foler_fragment_folder_id", this.activity.getIntent().getStringExtra("foler_fragment_folder_id")).forward();
    }

    public DocScanRouteRunnable(DocScanEditActivity activity, ArrayList pathList) {
        this.activity = activity;
        this.pathList = pathList;
    }
}
