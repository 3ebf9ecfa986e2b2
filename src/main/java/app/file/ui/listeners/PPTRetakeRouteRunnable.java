/*
 * Opens the scan/main screen in append mode so the user can retake pages of a PPT document. It
 * passes the current paths, the activity's photo limit and the folder id taken from the activity's
 * intent.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.Objects;

public final class PPTRetakeRouteRunnable implements Runnable {
    public final ArrayList paths;
    public final PPTScanEditActivity activity;

    public PPTRetakeRouteRunnable(PPTScanEditActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.paths = arrayList;
    }

    @Override
        public final void run() {
            PPTScanEditActivity activity = this.activity;
            ArrayList pathData = paths;
            Objects.requireNonNull(activity);
            // The target screen reads these extras: type_append adds pages rather than creating a
            // document, and number_of_photos_allowed caps the pages at maxPhotos. The folder id
            // key is copied unchanged from the incoming intent, with its spelling as it stands.
            Router.with().hostAndPath("scan/main")
                    .putString("type", "type_append").putString("document_type", "doc_ppt")
                    .putString("retake_from", "ppt_scan_edit_activity")
                    .putParcelableArrayList("path_data_list", pathData)
                    .putInt("number_of_photos_allowed", activity.maxPhotos)
                    .putString("foler_fragment_folder_id", activity.getIntent().getStringExtra("foler_fragment_folder_id")).forward();
        }
}
