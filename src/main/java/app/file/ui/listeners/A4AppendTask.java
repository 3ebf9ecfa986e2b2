/*
 * Opens the "scan/main" route in append mode so more pages can be captured for the A4 edit screen.
 * It sends the existing path list, the activity's maxPhotos as the photo limit, fixed position 2
 * and type "certificate", and forwards the folder id taken from the activity's launching intent.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

public final class A4AppendTask implements Runnable {

    public final A4ScanEditActivity activity;
    public final ArrayList pathList;

    public A4AppendTask(A4ScanEditActivity activity, ArrayList pathList) {
        this.activity = activity;
        this.pathList = pathList;
    }

    @Override
    public final void run() {
        Router.with().hostAndPath("scan/main").putString("type", "type_append").putInt("document_position", 2)
                .putString("document_type", "certificate").putString("retake_from", "a4_scan_edit_activity")
                .putParcelableArrayList("path_data_list", pathList).putInt("number_of_photos_allowed", activity.maxPhotos)
                .putString("foler_fragment_folder_id", activity.getIntent().getStringExtra("foler_fragment_folder_id")).forward();
    }
}
