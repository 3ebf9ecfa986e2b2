/*
 * Reacts to a new ScanFileList for the picture edit screen. It stores the list on the activity and
 * hands it to the pager adapter. It then refreshes the current page, the index visibility and the
 * toolbar, applies the first file's color mode, and appends a placeholder page.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.ArrayList;

/**
 * 功    能：PictureEditActivity 文件列表更新观察者。
 */
public final class PictureFileListObserver implements Observer {
    public final PictureEditActivity activity;

    public PictureFileListObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        PictureEditActivity activity = this.activity;
        activity.scanFiles = (ScanFileList) o;
        activity.pagerAdapter.setScanFiles(activity.scanFiles);
        activity.refreshCurrentPage();
        activity.refreshIndexVisibility();
        activity.initToolbar();
        ArrayList list = activity.getAllFiles();
        // A null or empty file list leaves the color mode unchanged; otherwise the first file's
        // color is applied with the flag true.
        if(list != null && !list.isEmpty()) {
            final ScanFile firstFile = (ScanFile) list.get(0);
            activity.setColorMode(firstFile.color, true);
        }
        activity.addPlaceholderPage();
    }
}
