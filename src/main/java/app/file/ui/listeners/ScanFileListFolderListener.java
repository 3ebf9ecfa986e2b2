/*
 * Forwards each string from the rename callback's onSearchQueryChanged to renameFolder on the scan
 * file list screen, and does nothing more.
 */
package app.file.ui.listeners;

import app.share2.FolderRenamer;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

/**
 * 功    能：ScanFileListActivity 文件夹重命名回调。
 */
public final class ScanFileListFolderListener implements FolderRenamer.RenameCallback {
    public final ScanFileListActivity activity;

    public ScanFileListFolderListener(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchQueryChanged(String s) {
        activity.renameFolder(s);
    }
}
