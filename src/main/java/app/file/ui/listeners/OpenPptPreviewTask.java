/*
 * Opens the PPT preview screen through the router, passing the editor's folder and all of its
 * files, with from_scan_process set to false. As a Runnable it reads the folder and files when it
 * runs, not when it is constructed.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.xiaojinzi.component.impl.Router;

import java.util.Objects;

public final class OpenPptPreviewTask implements Runnable {
    public final PPTListEditActivity activity;

    @Override
    public final void run() {
        // The list editor is used through its PictureEditActivity supertype, which supplies folder
        // and getAllFiles.
        PictureEditActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Router.with().host("file").path("ppt_preview_activity")
                .putBoolean("from_scan_process", false)
                .putSerializable("folder", activity.folder)
                .putParcelableArrayList("path_data_list", activity.getAllFiles())
                .forward();
    }

    public OpenPptPreviewTask(PPTListEditActivity activity) {
        super();
        this.activity = activity;
    }
}
